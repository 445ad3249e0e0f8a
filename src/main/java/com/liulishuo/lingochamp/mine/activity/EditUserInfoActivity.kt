/*
 * Hosts one profile editor, chosen by a type string: gender, profession, name or interest. start
 * packs the type and the user info into a bundle and opens this activity with request code 888.
 * initData reads both values back, and initView picks the matching fragment and title. When a
 * result comes back with RESULT_OK, the edited user info is sent to the server. Any other result
 * is passed straight through and the activity closes.
 */
package com.liulishuo.lingochamp.mine.activity

import android.content.Intent
import android.os.Bundle
import app.build.RxSchedulers
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import com.liulishuo.lingochamp.loginregister.LoginRegisterPlugin
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.lingochamp.mine.api.MineApi
import com.liulishuo.lingochamp.mine.fragment.NickNameFragment
import com.liulishuo.model.user.UserInfoModel
import com.liulishuo.net.api.ApiExecutionType
import api.ApiManager
import com.liulishuo.ui.fragment.BaseActivity
import com.liulishuo.ui.fragment.BaseFragment

class EditUserInfoActivity : BaseActivity() {

    private var profileType: String? = null
    private var userInfo: UserInfoModel? = null

    private val mineApi = ApiManager.getApiClient().createServiceWithType(MineApi::class.java, ApiExecutionType.RxJava2)

    override val layoutId: Int get() = R.layout.mine_activity_edit_user_info

    override fun initData(extraData: Bundle?, savedInstanceState: Bundle?) {
        super.initData(extraData, savedInstanceState)
        // Both values come from the saved state bundle. When it is null, both stay null and
        // initView shows no fragment.
        profileType = savedInstanceState?.getString("profile_type")
        userInfo = savedInstanceState?.getParcelable("user_info")
    }

    override fun initView() {
        super.initView()
        // Any type not listed below, including null, leaves the activity without a fragment or a
        // title.
        when (profileType) {
            "gender" -> {
                initNavigation(R.string.mine_profile_gender_title)

                val genderFragment = LoginRegisterPlugin().getProfileFragment(userInfo, "gender")
                replaceFragment(genderFragment, false)
            }
            "profession" -> {
                initNavigation(R.string.mine_profile_profession_title)

                val professionFragment = LoginRegisterPlugin().getProfileFragment(userInfo, "profession")
                replaceFragment(professionFragment, false)
            }

            "name" -> {
                initNavigation(R.string.mine_profile_name_title)

                val mNickNameFragment = NickNameFragment.newInstance(userInfo?.nick)
                replaceFragment(mNickNameFragment, false)
            }

            "interest" -> {
                initNavigation(R.string.mine_profile_interest_title)

                val interestsFragment = LoginRegisterPlugin().getProfileFragment(userInfo, "interest")
                replaceFragment(interestsFragment, false)
            }

        }
    }

    /**
     * On RESULT_OK, the update call's result is mapped through UserInfoFunction with the edited
     * model, moved to the main thread, and wrapped in a loading dialog. UserInfoUpdateConsumer
     * then takes the result, together with this activity, the result code and the data.
     */
    override fun setActivityResult(resultCode: Int, data: Intent) {
        if (resultCode == RESULT_OK) {
            val userInfoModel = data.getParcelableExtra<UserInfoModel>("user_info")
            val consumer = UserInfoUpdateConsumer(this, resultCode, data)
            // Throws a NullPointerException if the data has no user_info extra.
            mineApi.updateProfile(userInfoModel!!)
                    .map(UserInfoFunction(userInfoModel))
                    .observeOn(RxSchedulers.main())
                    .compose(LoadingDialogTransformer(this.mContext))
                    .subscribeWith(consumer)

            // The subscription is handed to the base activity's addDisposable.
            addDisposable(consumer)
        } else {
            setResult(resultCode, data)
            finish()
        }
    }

    companion object {
        /**
         * The bundle keys here must match the ones initData reads, profile_type and user_info.
         */
        fun start(fragment: BaseFragment, type: String, userInfo: UserInfoModel?) {
            val data = Bundle()
            data.putString("profile_type", type)
            data.putParcelable("user_info", userInfo)
            fragment.startActivityForResultWithBundle(EditUserInfoActivity::class.java, data, 888)
        }
    }
}
