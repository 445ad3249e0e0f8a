/*
 * Inflates a fixed picture-and-text layout. When the nested_layout_id attribute names a layout,
 * that layout is inflated into the sentence_root container, so each screen can supply its own
 * sentence content.
 */
package com.liulishuo.lingochamp.exercise.base.ui.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.liulishuo.lingochamp.exercise.R

/**
 * @Desc 题干 包含图片及文本
 */
class PictureAndResultTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * This is public so that callers can add to or replace the sentence area after construction.
     */
    val sentenceRoot: ViewGroup

    init {
        View.inflate(context, R.layout.view_picture_and_result_text, this)
        sentenceRoot = findViewById(R.id.sentence_root)

        context.obtainStyledAttributes(attrs, R.styleable.PictureAndResultTextView)
            .apply {
                try {
                    // The default 0 means the attribute is absent, and in that case the nested
                    // inflation is skipped.
                    val nestedId = getResourceId(R.styleable.PictureAndResultTextView_nested_layout_id, 0)
                    if (nestedId != 0) {
                        View.inflate(context, nestedId, sentenceRoot)
                    }
                } finally {
                    // Recycling sits in finally, so the TypedArray is released even if inflating
                    // the nested layout throws.
                    recycle()
                }
            }
    }

}
