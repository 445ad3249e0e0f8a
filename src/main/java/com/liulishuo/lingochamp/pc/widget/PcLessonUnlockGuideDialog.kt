/*
 * Shows an unlock hint with a star count and an unlock condition, drawn over a background bitmap
 * supplied by the caller. newInstance stores the star count and level index in the arguments, and
 * the base class hands them back through readArguments. setBackgroundBitmap has to be called
 * before the view is created. The bitmap lives only in a field, not in the arguments, so if it is
 * missing when onViewCreated runs, the dialog dismisses itself at once. A tap anywhere on the root
 * layout closes it.
 */
package com.liulishuo.lingochamp.pc.widget

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.build.AppContextHolder
import viewext.setDebouncedClickListener
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.util.PcLessonHelper
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.widget.CustomFontTextView

/**
 * 继续闯关解锁弹窗
 */
class PcLessonUnlockGuideDialog: BaseDialogFragment() {
    private var bitmap: Bitmap? = null
    private var starCount: Int = 0
    private var levelIndex: Int = 0
    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int {
        return R.layout.pc_dialog_lesson_unlock_guide
    }

    override fun readArguments(sourceBundle: Bundle?, innerBundle: Bundle?) {
        super.readArguments(sourceBundle, innerBundle)
        // Both values fall back to 0 when the inner bundle is null.
        starCount = innerBundle?.getInt(EXTRA_STAR_COUNT) ?: 0
        levelIndex = innerBundle?.getInt(EXTRA_LEVEL_INDEX) ?: 0
    }

    override fun initViews() {
        super.initViews()
        isCancelable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is bound without a background. The early return stops the view lookups below
        // from running.
        if (bitmap == null) {
            dismiss()
            return
        }
        // The whole root layout acts as the close target, so there is no separate button.
        getCachedView<ConstraintLayout>(R.id.level_lesson_unlock_root_crl)!!.setDebouncedClickListener {
            dismiss()
        }
        getCachedView<CustomFontTextView>(R.id.level_star_unlock_count_tv)!!.text = starCount.toString()
        // When getColorShade(levelIndex) is positive, that value is formatted into the
        // unlock-guide string. When it is zero or negative, a fixed lock tip is shown instead. The
        // helper is called twice with the same argument.
        getCachedView<CustomFontTextView>(R.id.level_star_unlock_condition_tv)!!.text =
            if (PcLessonHelper.getColorShade(levelIndex) > 0) AppContextHolder.formatString(R.string.pc_lesson_unlock_guide,
                PcLessonHelper.getColorShade(
                    levelIndex
                )
            ) else AppContextHolder.getString(R.string.premium_locktips_level_test_78)
        // BitmapDrawable wraps the stored bitmap with this fragment's resources, so the background
        // is drawn at the screen's density.
        getCachedView<ConstraintLayout>(R.id.level_lesson_unlock_root_crl)!!.background =
            BitmapDrawable(resources, bitmap)
    }
    companion object {
        private const val EXTRA_STAR_COUNT = "extra_star_count"
        private const val EXTRA_LEVEL_INDEX = "extra_level_index"

        fun newInstance(starCount: Int, index: Int): PcLessonUnlockGuideDialog {
            val fragment = PcLessonUnlockGuideDialog()
            val bundle = Bundle()
            bundle.putInt(EXTRA_STAR_COUNT, starCount)
            bundle.putInt(EXTRA_LEVEL_INDEX, index)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Call this before the dialog is shown. A null here makes the dialog close itself as soon as
     * its view is created.
     */
    fun setBackgroundBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }
    private fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Cache lookup first, then findViewById on the root view. Only hits are stored, and null comes
     * back when there is no view. The cast is unchecked.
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
        // Clearing the cache keeps references to destroyed views from being reused.
        clearViewCache()
    }
}
