package com.liulishuo.lingochamp.home.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.liulishuo.center.api.ActivityApi
import com.liulishuo.center.utils.CenterUtils
import com.liulishuo.lingochamp.home.R
import com.liulishuo.sdk.utils.setClickListener
import com.liulishuo.ui.fragment.BaseDialogFragment
import io.reactivex.Single
import lib.common.app.router.Navigator
import lib.common.sdk.storage.SharedPrefs

class TopSelectReceiveDialog : BaseDialogFragment() {

    companion object {
        /**
         * Once the dialog has been shown, this emits false without a network call. Otherwise the
         * activity API result is mapped.
         */
        fun shouldShowReceiveGuide(): Single<Boolean> {
            if (SharedPrefs.getBoolean(CenterUtils.scopedKey("guide.bool.showed_top_select_receive_dialog"))) {
                return Single.just(false)
            }

            return ActivityApi.IMPL.userActivity("01EDDQLDCBKIJLQQQQCGSRDJPG").map(ReceiveGuideResultMapper)
        }
    }

    override fun show(manager: androidx.fragment.app.FragmentManager, tag: String?, addToBackStack: Boolean, shouldCommit: Boolean) {
        // The flag is written only after super.show returns, so if show throws, the guide stays
        // eligible.
        super.show(manager, tag, addToBackStack, shouldCommit)

        SharedPrefs.putBoolean(CenterUtils.scopedKey("guide.bool.showed_top_select_receive_dialog"), true)
    }

    override fun getLayoutId() = R.layout.dialog_top_select_receive

    override fun getStatusBarColor() = Color.parseColor("#B2000000")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping anywhere on the root view dismisses the dialog.
        view.setClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.btn_positive).setClickListener {
            dismiss()
            Navigator.instance().open(mContext)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
