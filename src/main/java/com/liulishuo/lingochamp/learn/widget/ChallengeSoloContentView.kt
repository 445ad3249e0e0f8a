/*
 * Shows a solo challenge on the same base as the role-play variant, with no per-role layout.
 * getContentView inflates learn_solo_content into this view and createViewHolder returns a
 * SoloHolder for each row.
 */
package com.liulishuo.lingochamp.learn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.model.course.SentenceModel

class ChallengeSoloContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseChallengeContentView(context, attrs, defStyleAttr) {

    class SoloHolder(parentView: ConstraintLayout)
        : BaseSentenceViewHolder(parentView) {

        override fun bindSentenceContent(sentenceModel: SentenceModel, ratio: Float, userRole: Int, viewerRole: Int) {
            // Cloning the row's constraints and applying them back unchanged leaves the layout as
            // inflated; the sentence, ratio and both roles are ignored here.
            ConstraintSet().apply {
                clone(root)
            }.applyTo(root)
        }

    }

    override fun createViewHolder(parentView: ConstraintLayout): BaseSentenceViewHolder {
        return SoloHolder(parentView)
    }

    override fun getContentView(): View {
        return LayoutInflater.from(context).inflate(R.layout.learn_solo_content, this, true)
    }

}
