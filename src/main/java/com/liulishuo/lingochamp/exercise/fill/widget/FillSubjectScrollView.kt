/*
 * Narrows the inherited scroll view's visible area by a strip hidden at the bottom. Word views
 * that end inside that strip are not counted as at the top, and the reported view height leaves
 * the strip out.
 */
package com.liulishuo.lingochamp.exercise.fill.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

internal class FillSubjectScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : FillScrollView(context, attrs) {

    /**
     * Pixels hidden at the bottom. The three methods below change it by a delta or set it
     * outright, with no clamping, so unmatched reduce calls can make it negative.
     */
    private var bottomCoveredHeight = 0

    override fun isChildAtTop(child: View): Boolean {
        // Example: a word with bottom 300 inside a parent whose top is 100 gives 400. With a view
        // bottom of 500 and 120 covered, the limit is 380, so the word does not count.
        return if (child is FillWordView) {
            // A word only counts when it ends above the covered area at the bottom
            child.bottom + (child.parent as ViewGroup).top <= bottom - bottomCoveredHeight
        } else {
            super.isChildAtTop(child)
        }
    }

    override fun getViewHeight(): Int {
        return height - bottomCoveredHeight
    }

    fun reduceBottomCoveredHeight(bottomCoveredHeight: Int) {
        this.bottomCoveredHeight -= bottomCoveredHeight
    }

    fun increaseBottomCoveredHeight(bottomCoveredHeight: Int) {
        this.bottomCoveredHeight += bottomCoveredHeight
    }

    fun setBottomCoveredHeight(bottomCoveredHeight: Int) {
        this.bottomCoveredHeight = bottomCoveredHeight
    }
}
