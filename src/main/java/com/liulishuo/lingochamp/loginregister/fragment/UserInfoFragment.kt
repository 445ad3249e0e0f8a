/*
 * First guide step. Its subtitle is the nick of the UserInfoModel stored in its arguments, read
 * again each time the subtitle is asked for. On lazy init it reports itself to
 * RegisterGuideActivity, and "next" asks that activity for ChooseLevelFragment; both do nothing
 * under another host.
 */
package com.liulishuo.lingochamp.loginregister.fragment

import android.os.Bundle
import com.liulishuo.lingochamp.R
import com.liulishuo.lingochamp.fragment.TitledFragment
import com.liulishuo.lingochamp.loginregister.activity.RegisterGuideActivity
import com.liulishuo.model.user.UserInfoModel

/**
 * Step 1 of RegisterGuideActivity and LoginRegisterPlugin's profile page (written from them):
 * shows the given user's nick; in the guide, "next" goes on to choosing a level.
 */
class UserInfoFragment : TitledFragment() {
    override val titleRes: Int = R.string.login_title_update_userinfo
    override val actionRes: Int = R.string.login_next
    override val subtitle: String?
        get() = arguments?.getParcelable<UserInfoModel>(ARG_USER)?.nick

    override fun onLazyInit() {
        super.onLazyInit()
        (activity as? RegisterGuideActivity)?.onFragmentChanged(this)
    }

    override fun onAction() {
        (activity as? RegisterGuideActivity)?.showChooseLevelFragment()
    }

    companion object {
        private const val ARG_USER = "user_info"
        private const val ARG_TYPE = "type"

        /**
         * Arguments are always set, even when both parameters are left null; a null user makes the
         * subtitle null.
         */
        fun newInstance(userInfoModel: UserInfoModel? = null, type: String? = null): UserInfoFragment =
            UserInfoFragment().apply {
                arguments = Bundle().apply {
                    // A null model is stored as null, so getParcelable later returns null and the
                    // subtitle is empty.
                    putParcelable(ARG_USER, userInfoModel)
                    putString(ARG_TYPE, type)
                }
            }
    }
}
