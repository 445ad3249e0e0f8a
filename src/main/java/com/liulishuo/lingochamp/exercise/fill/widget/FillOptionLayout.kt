/*
 * A word-option panel whose measuring and layout are handed entirely to FillLayoutHelper, with the
 * FrameLayout only supplying the minimum height. Every child passes helper.checkChild on add, and
 * later code casts each child to FillWordView, so any other child type throws. Taps on words go to
 * the listener only for words of type 2. setListener must be called before such a word is tapped,
 * because the lateinit listener throws if it is read while unset.
 */
package com.liulishuo.lingochamp.exercise.fill.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import fill.layout.FillLayoutHelper
import app.util3.ViewHelper

class FillOptionLayout : FrameLayout {
    /**
     * Built during field initialisation, before the constructors run initFromAttributes on it.
     */
    private val flowHelper = FillLayoutHelper(this)

    private lateinit var listener: WordClickListener

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initFromAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initFromAttributes(attrs)
    }

    interface WordClickListener {
        fun onWordClick(word: FillWordView)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        flowHelper.checkChild(child)
        super.addView(child, index, params)
    }

    /**
     * Returns the first child whose text equals the argument, or null if none does.
     */
    fun findWordByText(text: CharSequence) = (0 until childCount).find {
        (getChildAt(it) as FillWordView).text == text
    }?.let { getChildAt(it) as FillWordView }

    fun initFromAttributes(attrs: AttributeSet) {
        // The 10 dp spacing is set before loadAttributes, so anything that call writes to the
        // helper is applied after this default.
        val spacing = ViewHelper.dpToPxInt(context, 10.0f)
        flowHelper.horizontalSpacing = spacing
        flowHelper.verticalSpacing = spacing
        flowHelper.loadAttributes(attrs)
    }

    fun setWords(words: List<FillWordView>) {
        flowHelper.addWords(words)
        // These click handlers read the listener field when clicked, so words added before or
        // after setListener both reach the current listener.
        words.forEach { word -> word.setOnClickListener { view -> dispatchWordClick(view) } }
    }

    fun refreshWords() {
        (0 until childCount).map {
            getChildAt(it) as FillWordView
        }.forEach {
            it.showOption()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // super.onLayout is not called, so child positions come only from the helper.
        flowHelper.layoutChildren()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        flowHelper.measureWords(widthMeasureSpec, heightMeasureSpec)
        val width = flowHelper.getMeasuredWidth()
        var height = flowHelper.getMeasuredHeight()
        // Only the height is raised to suggestedMinimumHeight; the width is used exactly as the
        // helper reports it.
        height = if (height < suggestedMinimumHeight)
            suggestedMinimumHeight
        else
            height
        setMeasuredDimension(width, height)
    }

    private fun dispatchWordClick(view: View?) {
        val wordView = view as FillWordView
        // Clicks on words of any other type are dropped.
        if (wordView.type == 2) {
            listener.onWordClick(wordView)
        }
    }

    fun setListener(listener: WordClickListener) {
        // Replaces every current child's click handler with one bound to this listener argument;
        // words added later through setWords use dispatchWordClick instead.
        this.listener = listener
        (0 until childCount).map {
            getChildAt(it) as FillWordView
        }.forEach {
            it.setOnClickListener { view ->
                val wordView = view as FillWordView
                if (wordView.type == 2) {
                    listener.onWordClick(wordView)
                }
            }
        }
    }
}
