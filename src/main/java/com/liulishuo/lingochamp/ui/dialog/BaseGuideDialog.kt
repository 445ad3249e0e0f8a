package com.liulishuo.lingochamp.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StyleRes
import com.liulishuo.lingochamp.center.R
import com.liulishuo.ui.widget.GuideView

/**
 * Full-screen guide dialog: draws the anchor view (see [anchorTo]) highlighted in the guide layout
 * (id highlight_layout, a [GuideView]) and places a tip (id tips_view) next to it.
 */
abstract class BaseGuideDialog(context: Context, @StyleRes themeResId: Int) : Dialog(context, themeResId) {

    @JvmField
    protected var tipsView: TextView? = null

    @JvmField
    protected var highlightLayout: GuideView? = null

    private var anchor: View? = null

    abstract fun getLayoutId(): Int

    open fun isTouchDismissible(): Boolean = false

    /** Places [tipsView] once the layout is measured and the highlight position is known. */
    protected open fun positionTips() {}

    fun anchorTo(view: View) {
        anchor = view
        highlightLayout?.highLightView = view
    }

    open fun initView(view: View) {
        tipsView = view.findViewById(R.id.tips_view)
        highlightLayout = view.findViewById(R.id.highlight_layout)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(getLayoutId(), null)
        setContentView(view)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initView(view)
        val layout = highlightLayout ?: return
        layout.highLightView = anchor
        layout.setOnLayoutListener(object : GuideView.OnLayoutListener {
            override fun onLayout() {
                anchor?.let {
                    val anchorPos = IntArray(2).also { pos -> it.getLocationOnScreen(pos) }
                    val layoutPos = IntArray(2).also { pos -> layout.getLocationOnScreen(pos) }
                    layout.highLightX = anchorPos[0] - layoutPos[0]
                    layout.highLightY = anchorPos[1] - layoutPos[1]
                }
                positionTips()
            }
        })
        layout.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && isTouchDismissible()) dismiss()
            true
        }
    }

    override fun dismiss() {
        highlightLayout?.clearHighLightView()
        super.dismiss()
    }
}
