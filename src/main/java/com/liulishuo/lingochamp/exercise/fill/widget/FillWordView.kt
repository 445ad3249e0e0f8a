/*
 * A text view for one word of a fill-in exercise, whose look is switched by an int type: 0 fixed,
 * 1 empty slot, 2 option, 3 correct, 4 wrong, 5 chosen option. create builds a view in a given
 * look, and clone rebuilds one from the current type and text. showEmpty stores an expected
 * answer, which isCorrect compares with the shown text and showCorrect uses as its default text.
 * onMeasure gives empty slots a fixed size.
 */
package com.liulishuo.lingochamp.exercise.fill.widget

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.ui.DensityUtils
import app.util3.ViewHelper
import app.util3.dpToPxInt
import com.liulishuo.lingochamp.exercise.R

class FillWordView(context: Context) : AppCompatTextView(context), Cloneable {
    companion object {

        /**
         * A type outside 0 to 4 matches no branch, so the view stays at type 0 with no style or
         * padding applied.
         */
        fun create(context: Context, type: Int, text: String): FillWordView {
            return FillWordView(context).apply {
                when (type) {
                    0 -> showFixed(text)
                    1 -> showEmpty(text)
                    2 -> showOption(text)
                    3 -> showCorrect(text)
                    4 -> showWrong(text)
                }
            }
        }
    }

    /**
     * markChosen and onMeasure branch on this value, and clone passes it back through create.
     */
    var type = 0

    /**
     * The expected text for this slot, set only through showEmpty.
     */
    private var answerText: String? = null

    /**
     * Copy of the last setMinHeight value, returned by getMinHeight on API levels below 16.
     */
    private var minHeight: Int = 0

    private var horizontalPadding: Int = DensityUtils.dpToPx(context, 18f)
    private var verticalPadding: Int = DensityUtils.dpToPx(context, 8f)

    private fun applyPadding() {
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    private fun applyTextStyle(forCorrectOrWrong: Boolean) {
        // Correct and wrong states sit on coloured gradients and get the white style; every other
        // state uses grey text.
        val styleId = if (forCorrectOrWrong) R.style.Fe_Body1_lc_white else R.style.Fe_Body1_Grey_80
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextAppearance(styleId)
        } else {
            @Suppress("DEPRECATION")
            setTextAppearance(context, styleId)
        }
        isSingleLine = true
        gravity = Gravity.CENTER
    }

    /**
     * Only type and text carry over; answerText is lost. A chosen view (type 5) matches no branch
     * in create, so its clone comes back as an unstyled type 0.
     */
    public override fun clone(): FillWordView {
        return create(context, type, text.toString())
    }

    /**
     * False whenever no answer has been stored, even if text is shown.
     */
    val isCorrect: Boolean
        get() = answerText != null && text != null && answerText == text.toString()

    fun markChosen() {
        // Only options can be chosen. After one call the type is 5, so later calls return early.
        if (type != 2) return
        type = 5
        ViewHelper.setBackgroundResourceKeepPadding(this, R.drawable.cc_fill_chose_bg)
        setTextColor(ContextCompat.getColor(context, R.color.lc_grey_10))
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun getMinHeight(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            super.getMinHeight()
        } else {
            minHeight
        }
    }

    @JvmOverloads
    fun showEmpty(answerText: String? = null) {
        // Passing null keeps the earlier answer, so showEmpty() can reset a slot without losing
        // what it expects.
        this.answerText = answerText ?: this.answerText
        type = 1
        ViewHelper.setBackgroundResourceKeepPadding(this, R.drawable.cc_fill_empty_bg)
        ViewCompat.setElevation(this, 0f)
        // Drawn faint until filled; showOption sets the alpha back to 1.
        alpha = 0.3f
        applyTextStyle(false)
        applyPadding()
        // Cleared last, after the style and padding are set.
        text = null
    }

    fun showOption(text: String? = null) {
        type = 2
        ViewHelper.setBackgroundResourceKeepPadding(this, R.drawable.fill_option_bg)
        run {
            // Uses the card elevation dimension, or 8dp when the context or its resources are
            // null.
            val elevation =
                    context?.resources?.getDimension(R.dimen.card_elevation)
                            ?: DensityUtils.dpToPx(context, 8f).toFloat()
            ViewCompat.setElevation(this, elevation)
        }
        applyTextStyle(false)
        applyPadding()
        // A null argument keeps the current text, so only the look changes.
        if (text != null) {
            setText(text)
        }
        alpha = 1f
    }

    /**
     * Defaults to the stored answer, so a revealed slot shows the expected word.
     */
    fun showCorrect(text: String? = answerText) {
        type = 3
        ViewHelper.setBackgroundResourceKeepPadding(
                this,
                R.drawable.shape_green_gradient_rect_radius_8
        )
        ViewCompat.setElevation(this, 0f)
        applyTextStyle(true)
        applyPadding()
        if (text != null) {
            setText(text)
        }
    }

    fun showFixed(text: String) {
        // Fixed words draw no background and are disabled.
        @Suppress("DEPRECATION")
        setBackgroundDrawable(null)
        type = 0
        applyTextStyle(false)
        setText(text)
        isEnabled = false
    }

    /**
     * Defaults to the text already shown, so the word the user placed is marked in red.
     */
    fun showWrong(text: String = this.text.toString()) {
        type = 4
        ViewHelper.setBackgroundResourceKeepPadding(
                this,
                R.drawable.shape_red_gradient_rect_radius_8
        )
        ViewCompat.setElevation(this, 0f)
        applyTextStyle(true)
        applyPadding()
        setText(text)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Make empty slots look the same
        if (type == 1) {
            // Every empty slot measures 60 by 40 dp, whatever its content.
            setMeasuredDimension(dpToPxInt(60), dpToPxInt(40))
        }
    }

    override fun setMinHeight(minHeight: Int) {
        super.setMinHeight(minHeight)
        // Stored after super so that getMinHeight can return it on API levels that lack the
        // platform getter.
        this.minHeight = minHeight
    }
}
