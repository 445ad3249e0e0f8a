/*
 * Lays out selectable text tags in rows that wrap, like a flow layout built on RelativeLayout
 * rules. setInterestTags stores the tags and the selected subset, then drawTags rebuilds every
 * child. drawTags does nothing until the first global layout sets mInitialized. After that it runs
 * on each onDraw and on every setInterestTags call. Row breaks use mWidth, which onMeasure and
 * onSizeChanged keep current. A click toggles membership in selectedItems, which is shared with
 * drawTags, so later redraws keep the checked state.
 */
package com.liulishuo.lingochamp.loginregister.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckedTextView
import android.widget.RelativeLayout
import android.view.View
import app.ui.DensityUtils
import com.liulishuo.lingochamp.loginregister.R
import logging.Logger2

class InterestViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Receives the zero-based position of a tag and whether it is now selected.
     */
    interface OnCheckChangedListener {

        fun onCheckChanged(position: Int, checkedId: Boolean)

    }

    /**
     * The bottom margin of every tag, read from the lineMargin attribute with a 5dp default.
     */
    var lineMargin: Int = 0
        private set
    /**
     * The horizontal gap between tags in the same row, read from the tagMargin attribute with a
     * 5dp default.
     */
    var tagMargin: Int = 0
        private set
    var interestViewTags = mutableListOf<InterestViewTag>()
        private set

    private lateinit var mInflater: LayoutInflater
    private var mViewTreeObserver: ViewTreeObserver? = null
    private var mInitialized = false
    /**
     * Checked state is worked out from this list by contains, so it depends on how InterestViewTag
     * defines equality.
     */
    val selectedItems: MutableList<InterestViewTag> = mutableListOf()

    init {
        init(context, attrs, defStyleAttr, 0)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        mInflater = LayoutInflater.from(context)

        mViewTreeObserver = viewTreeObserver.apply {
            addOnGlobalLayoutListener(GlobalLayoutListener(this@InterestViewGroup))
        }
        val array = context.obtainStyledAttributes(attrs, R.styleable.InterestViewGroup, defStyleAttr, defStyleRes)
        lineMargin = array.getDimension(R.styleable.InterestViewGroup_lineMargin,
                DensityUtils.dpToPx(5.0f).toFloat()).toInt()
        tagMargin = array.getDimension(R.styleable.InterestViewGroup_tagMargin,
                DensityUtils.dpToPx(5.0f).toFloat()).toInt()
        array.recycle()
    }

    /**
     * While this is still 0, no tag passes the fit test, so each tag starts its own row.
     */
    private var mWidth: Int = 0
    private var checkChangedListener: OnCheckChangedListener? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTags()
    }

    private fun drawTags() {
        if (!mInitialized) return
        Logger2.log("InterestViewGroup", "drawTags")
        // Every child is removed and then added again on each pass, so the rules below are always
        // computed from scratch.
        removeAllViews()
        var x = (paddingLeft + paddingRight).toFloat()
        // y is the tag's one-based view id, so position y - 1 is its zero-based index and also the
        // id of the previous tag.
        var y = 1
        var currentLineId = 1
        var firstCurrentLineId = 1
        var preChildView: InterestViewTag? = null
        for (data in interestViewTags) {
            val position = y - 1

            val child: CheckedTextView
            // A tag's view is reused only while its stored id still matches its place in the list.
            // Otherwise a new view is inflated and the tag's id is moved to the new place.
            if (data.id == y && data.view != null) {
                child = data.view!!
            } else {
                child = mInflater.inflate(R.layout.login_item_interest_view, this, false) as CheckedTextView
                child.id = y
                data.id = y
                data.view = child
            }

            child.isChecked = selectedItems.contains(data)
            child.text = data.text
            child.setOnClickListener(TagClickListener(this, data, child, position))

            val textWidth = child.paint.measureText(data.text)
            val childWidth = textWidth + child.paddingLeft + child.paddingRight
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = lineMargin
            // Fits when it ends before mWidth, counting its left margin unless it is the first tag,
            // e.g. mWidth 500, x 40, childWidth 100 gives 140 < 500. Aligned tags share the top of
            // the row's first tag.
            if (mWidth > x + childWidth + (if (y != currentLineId) tagMargin else 0)) {
                params.addRule(ALIGN_TOP, currentLineId)
                if (y != currentLineId) {
                    // RIGHT_OF the previous tag's id, because the previous tag has id y - 1.
                    params.addRule(RIGHT_OF, position)
                    params.leftMargin = tagMargin
                    // Adds the one leftMargin that is applied to x.
                    x += tagMargin.toFloat()
                }
            } else {
                // The tag does not fit into the current line: start a new line below the previous one
                if (preChildView != null) {
                    // firstCurrentLineId still holds the first tag of the row just finished, so
                    // the new row sits below it. It is reassigned only after this rule is added.
                    // For the very first tag nothing is set, so it stays at the top.
                    params.addRule(BELOW, firstCurrentLineId)
                }
                currentLineId = y
                x = (paddingLeft + paddingRight).toFloat()
                firstCurrentLineId = y
            }
            x += childWidth
            preChildView = data
            addView(child, params)
            y++
        }
    }

    fun removeAll() {
        interestViewTags.clear()
        removeAllViews()
    }

    fun setOnCheckChangedListener(checkChangedListener: OnCheckChangedListener) {
        this.checkChangedListener = checkChangedListener
    }

    /**
     * A null tag list leaves the current tags and selection unchanged. Selection is matched by tag
     * key, so a null select list leaves nothing selected.
     */
    fun setInterestTags(tags: List<InterestViewTag>?, select: ArrayList<String>?) {
        if (tags == null) {
            return
        }
        interestViewTags = mutableListOf()
        selectedItems.clear()
        if (tags.isEmpty()) {
            // An empty list removes the shown tags, as long as the first layout has already
            // happened.
            drawTags()
        }
        for (interestTag in tags) {
            interestViewTags.add(interestTag)
            if (select?.contains(interestTag.key) == true) {
                selectedItems.add(interestTag)
            }
        }

        drawTags()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero measured width keeps the last known width rather than overwriting it.
        if (measuredWidth <= 0) return
        mWidth = measuredWidth
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
    }

    /** Tags are drawn from the first layout on, when the group's width is known. */
    private class GlobalLayoutListener(private val group: InterestViewGroup) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Only the first global layout triggers drawing here. Later redraws come from onDraw and
         * setInterestTags.
         */
        override fun onGlobalLayout() {
            if (group.mInitialized) return
            group.mInitialized = true
            group.drawTags()
        }
    }

    /** Toggles the tag's selection and tells the listener. */
    private class TagClickListener(
        private val group: InterestViewGroup,
        private val tag: InterestViewTag,
        private val view: CheckedTextView,
        private val position: Int
    ) : View.OnClickListener {
        /**
         * The tag's new state is the opposite of its current membership in selectedItems. The
         * listener gets the zero-based position that was captured when the tag was drawn.
         */
        override fun onClick(v: View) {
            val checked = !group.selectedItems.contains(tag)
            if (checked) group.selectedItems.add(tag) else group.selectedItems.remove(tag)
            view.isChecked = checked
            group.checkChangedListener?.onCheckChanged(position, checked)
        }
    }
}
