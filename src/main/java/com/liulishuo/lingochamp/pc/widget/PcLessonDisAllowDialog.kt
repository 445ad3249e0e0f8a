/*
 * Shows a lesson-blocked message passed in by the caller, records a page view tagged with the
 * level number, and closes when the confirm button is tapped. newInstance puts the message and
 * index into the fragment arguments. onCreate reads them back and sets the tracking data before
 * any view exists. initViews then fills in the text, and onViewCreated wires up the confirm button
 * through a view cache that onDestroyView empties.
 */
package com.liulishuo.lingochamp.pc.widget

import android.os.Bundle
import android.view.View
import android.widget.TextView
import viewext.setDebouncedClickListener
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.widget.ShadowTextView
import ums.UmsParam

class PcLessonDisAllowDialog : BaseDialogFragment() {
    private var content: String? = null
    /**
     * Nullable, but getInt returns 0 when the key is missing, so this is non-null whenever
     * arguments are present.
     */
    private var index: Int? = null
    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int = R.layout.pc_dialog_disallow_lesson

    override fun initViews() {
        super.initViews()
        // Without a message, the text that comes from the layout stays as it is.
        if (content != null) {
            findView<TextView>(R.id.tv_pc_lesson_dialog_content).text = content!!
        }
        isCancelable = true
        closeWhenTouchOutside(R.id.tv_pc_lesson_dialog_content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(BUNDLE_CONTENT)?.let { content ->
                this.content = content
            }
        }
        arguments?.let {
            this.index = it.getInt(BUNDLE_INDEX)
        }
        setPageTrackInfo("premium", "unlock_popup")
        index?.let {
            // The level is reported 1-based, so index 0 is sent as "1".
            putParams(UmsParam("level", (it + 1).toString()))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! means the layout must contain this button.
        getCachedView<ShadowTextView>(R.id.tv_pc_lesson_dialog_confirm)!!.setDebouncedClickListener {
            doUmsAction("click_ok")
            dismiss()
        }
    }

    companion object {
        private const val BUNDLE_CONTENT = "BUNDLE_CONTENT"
        private const val BUNDLE_INDEX = "BUNDLE_INDEX"
        fun newInstance(context: String?, index: Int?): PcLessonDisAllowDialog {
            return PcLessonDisAllowDialog().apply {
                arguments = Bundle().apply {
                    putString(BUNDLE_CONTENT, context)
                    // A null index is stored as 0, so it is tracked as level "1".
                    putInt(BUNDLE_INDEX, index ?: 0)
                }
            }
        }
    }
    private fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks the cache first, then looks the id up under the fragment's root view and stores any
     * hit. Misses are not cached, so a later call tries again. Before the view exists, or after it
     * is gone, this returns null. The cast to T is unchecked.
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
        // Emptied here so a recreated view never gets views from the destroyed hierarchy.
        clearViewCache()
    }
}
