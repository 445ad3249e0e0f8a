/*
 * Dialog that invites the user to start a "pt" flow. readArguments turns the BUNDLE_SHOWN_PAGE
 * enum name into the page value used for tracking, and initViews then registers page tracking and
 * binds the buttons. A DialogVisibilityEvent(false) is posted when the views are set up, and a
 * matching true is posted on dismiss, so EventBus subscribers see the dialog's visibility as a
 * pair.
 */
package com.liulishuo.center.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.util3.setDebouncedClickListener
import com.liulishuo.center.R
import com.liulishuo.center.task.Const
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.utils.DrawUtils
import ums.UmsParam
import event.DialogVisibilityEvent
import org.greenrobot.eventbus.EventBus
import plugin.PluginRegistry

class PtEntranceGuideDialog : BaseDialogFragment() {

    /**
     * Stays UNKNOWN_PAGE when no argument is given.
     */
    private var shownPage: Const.DialogShownPage = Const.DialogShownPage.UNKNOWN_PAGE
    /**
     * Sent as the "page" tracking param; it stays empty when the argument is missing or
     * UNKNOWN_PAGE.
     */
    private var pageName2: String = ""

    companion object {

        /**
         * The value stored under this key must be the name of a Const.DialogShownPage constant.
         */
        const val BUNDLE_SHOWN_PAGE = "BUNDLE_SHOWN_PAGE"
    }

    override fun getStatusBarColor(): Int {
        return DrawUtils.instance.getColor(R.color.lc_60_black)

    }

    override fun getLayoutId(): Int {
        return R.layout.discover_pt_guide
    }

    override fun readArguments(savedInstanceState: Bundle?, args: Bundle?) {
        super.readArguments(savedInstanceState, args)
        // With no arguments, both fields keep their defaults.
        args ?: return
        args.getString(BUNDLE_SHOWN_PAGE)?.let {
            // valueOf throws IllegalArgumentException for any string that is not a constant name.
            val shownPageLocal = Const.DialogShownPage.valueOf(it)
            shownPage = shownPageLocal
            // The when must cover every constant. Both HOME_LINGO_VIDEO and HOME_LINGO_SPEAK map
            // to "home".
            pageName2 = when (shownPageLocal) {
                Const.DialogShownPage.UNKNOWN_PAGE -> ""
                Const.DialogShownPage.HOME_LINGO_VIDEO -> "home"
                Const.DialogShownPage.HOME_LINGO_SPEAK -> "home"
                Const.DialogShownPage.LEARN -> "learn"
                Const.DialogShownPage.EXPLORE -> "explore"
                Const.DialogShownPage.CHAT_HALL -> "premium"
                Const.DialogShownPage.ME -> "me"
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // pageName2 must already be set by readArguments here, or the page param goes out empty.
        setPageTrackInfo("pt", "pt_popup",
            UmsParam("page", pageName2))
        isCancelable = true
        bindButtons()
        EventBus.getDefault().post(DialogVisibilityEvent(false))
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Covers back press and other cancels. An explicit dismiss() does not reach onCancel, so
        // the close button tracks "cancel" itself.
        doUmsAction("cancel")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().post(DialogVisibilityEvent(true))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindButtons() {
        findView<View>(R.id.btn_start_pt).setDebouncedClickListener {
            doUmsAction("click_pt")
            // Starts pt with the source "popup", then closes the dialog.
            PluginRegistry.getAdmin().startPt(mContext, "popup")
            dismiss()
        }
        findView<View>(R.id.btn_close_dialog).setDebouncedClickListener {
            doUmsAction("cancel")
            dismiss()
        }
        closeWhenTouchOutside(R.id.layout_dialog_content) {
            doUmsAction("cancel")
        }
    }

}
