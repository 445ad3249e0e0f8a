/*
 * Tells the user they lack permission for a level and offers a button to request it, reusing the
 * lesson-blocked layout. onCreate reads the level index and source code from the arguments, then
 * sets page tracking. onViewCreated picks the message text according to the source and relabels
 * the shared confirm button. Tapping it dismisses the dialog, logs a request action with the
 * cached highest level value, and shows a confirmation toast.
 */
package com.liulishuo.lingochamp.pc.widget

import android.os.Bundle
import android.view.View
import app.build.AppContextHolder
import viewext.setDebouncedClickListener
import toast.ToastHelper
import com.liulishuo.center.utils.PtUtils
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.widget.CustomFontTextView
import com.liulishuo.ui.widget.ShadowTextView
import ums.UmsParam

class PcLevelPermissionDialog : BaseDialogFragment() {
    /**
     * Stays "0" when the argument is absent, which selects the this-level message below.
     */
    private var sourceFrom :String = "0"
    private var levelIndex: Int = 0
    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int = R.layout.pc_dialog_disallow_lesson

    override fun initViews() {
        super.initViews()
        isCancelable = true
        closeWhenTouchOutside(R.id.tv_pc_lesson_dialog_content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 when the key is missing.
            this.levelIndex = it.getInt(LEVEL_INDEX)
        }
        arguments?.let { sf ->
            sf.getString(SOURCE_FROM)?.let {
                sourceFrom = it
            }
        }
        // click_level is 1-based, so index 2 is sent as "3". display_from is the raw source
        // string.
        setPageTrackInfo("premium", "permission_disable_popup",
            UmsParam("click_level", (levelIndex+1).toString()),
            UmsParam("display_from", sourceFrom))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sources "2" and "3" get the next-level text. Every other value, including the default
        // "0", gets the this-level text.
        when(sourceFrom){
            "2","3" ->{
                getCachedView<CustomFontTextView>(R.id.tv_pc_lesson_dialog_content)!!.setText(R.string.authority_disable_next_level_popup_content)
            }
            else -> {
                getCachedView<CustomFontTextView>(R.id.tv_pc_lesson_dialog_content)!!.setText(R.string.authority_disable_this_level_popup_content)
            }
        }

        // Relabelled because the shared layout carries the lesson dialog's button text.
        getCachedView<ShadowTextView>(R.id.tv_pc_lesson_dialog_confirm)!!.setText(R.string.authority_popup_request_btn)
        getCachedView<ShadowTextView>(R.id.tv_pc_lesson_dialog_confirm)!!.setDebouncedClickListener {
            // The dialog is dismissed first. The toast then uses AppContextHolder's context rather
            // than the fragment's.
            dismiss()
            val authority = PtUtils.getCachedPtStatus()
            // With no cached status, the safe call yields null, and the value is sent as the
            // string "null".
            doUmsAction("click_request", UmsParam("pt_level", authority?.highestPtLevel.toString()))
            ToastHelper.show(AppContextHolder.getContext(), R.string.authority_popup_sent_toast_content)
        }
    }

    companion object {
        private const val LEVEL_INDEX = "LEVEL_INDEX"
        private const val SOURCE_FROM = "SOURCE_FROM"

        fun newInstance(index: Int,sourceFrom :String): PcLevelPermissionDialog {
            val fragment = PcLevelPermissionDialog()
            val bundle = Bundle()
            bundle.putInt(LEVEL_INDEX, index)
            bundle.putString(SOURCE_FROM, sourceFrom)
            fragment.arguments = bundle
            return fragment
        }
    }


    private fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Looks in the cache first, then in the view tree, and caches only what it finds. It returns
     * null before the view exists, and the cast is unchecked.
     */
    private fun <T : View?> getCachedView(resId: Int): T? {
        var cachedView = viewCache[resId]
        if (cachedView != null) {
            return cachedView as T
        } else {
            cachedView = view?.findViewById<View>(resId)
            if (cachedView != null) {
                viewCache[resId] = cachedView
                return cachedView as T
            }
            return null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache drops views that belong to the destroyed hierarchy.
        clearViewCache()
    }
}
