/*
 * A text view that loads the typeface named by the custom_font XML attribute through FontUtils and
 * applies it at construction.
 */
package com.liulishuo.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.liulishuo.brick.util.FontUtils
import com.liulishuo.ui.R

open class CustomFontTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    
    private var fontLocked = false

    init {
        // Without attributes, as when the view is built in code, no custom font is read.
        if (attrs != null) {
            val attributesArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, 0, 0)
            // Skipped in the layout editor preview, where no font is loaded; the TypedArray is
            // still recycled.
            if (!isInEditMode) {
                val font = attributesArray.getText(R.styleable.CustomFontTextView_custom_font)
                // An absent or empty attribute leaves the inherited typeface.
                if (!TextUtils.isEmpty(font)) {
                    val typeface = FontUtils.loadTypeface(font.toString(), context)
                    setTypeface(typeface)
                }
            }
            attributesArray.recycle()
        }
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        if (fontLocked) {
            super.setTypeface(null, Typeface.NORMAL)
        } else {
            super.setTypeface(tf, style)
        }
    }

    override fun setTypeface(typeface: Typeface?) {
        if (fontLocked) {
            super.setTypeface(Typeface.DEFAULT)
        } else {
            super.setTypeface(typeface)
        }
    }
}
