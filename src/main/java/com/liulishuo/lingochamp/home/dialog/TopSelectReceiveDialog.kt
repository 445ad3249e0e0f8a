/*
 * Shows a one-time guide dialog that depends on the user's activity state. shouldShowReceiveGuide
 * first reads a per-user flag and returns false at once if the flag is set. Otherwise it queries
 * the activity service. showWithFlags sets that flag after showing the dialog, so later checks
 * skip the request.
 */
package com.liulishuo.lingochamp.home.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.liulishuo.center.api.ActivityApi
import com.liulishuo.center.model.UserActState
import com.liulishuo.center.utils.UserSpHelper
import com.liulishuo.lingochamp.home.R
import app.util3.setDebouncedClickListener
import com.liulishuo.ui.fragment.BaseDialogFragment
import io.reactivex.Single
import app.prefs.AdminConfig
import plugin.PluginRegistry

class TopSelectReceiveDialog : BaseDialogFragment() {

    companion object {
        /**
         * Emits true only when the first returned activity is accomplished. An empty list gives a
         * null state, which makes the result false.
         */
        fun shouldShowReceiveGuide(): Single<Boolean> {
            if (AdminConfig.getBoolean(UserSpHelper.buildUserKey("guide.bool.showed_top_select_receive_dialog"))) {
                return Single.just(false)
            }

            return ActivityApi.IMPL.getUserActivityInfo("01EDDQLDCBKIJLQQQQCGSRDJPG")
                // Shown once the user has accomplished the activity.
                .map { it.userActivities.firstOrNull()?.userActivity?.userActState == UserActState.ACCOMPLISH }
        }
    }

    override fun showWithFlags(manager: androidx.fragment.app.FragmentManager, tag: String?, fullWidth: Boolean, fullHeight: Boolean) {
        super.showWithFlags(manager, tag, fullWidth, fullHeight)

        AdminConfig.putBoolean(UserSpHelper.buildUserKey("guide.bool.showed_top_select_receive_dialog"), true)
    }

    override fun getLayoutId() = R.layout.dialog_top_select_receive

    override fun getStatusBarColor() = Color.parseColor("#B2000000")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap anywhere on the root view closes the dialog. The positive button also closes it
        // and then asks the discover plugin to refresh.
        view.setDebouncedClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.btn_positive).setDebouncedClickListener {
            dismiss()
            PluginRegistry.getDiscover().refreshDiscover(mContext)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
