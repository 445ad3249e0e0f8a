/*
 * Shows the level-test result. Score, level index and star count arrive as extras written by
 * launch; initView reads them and binds them through LTResultViewModel to the data-bound layout.
 * binding is lateinit and assigned in initDataBinding, so initView depends on that having run
 * first, or reading binding throws.
 */
package com.liulishuo.lingochamp.lt.activity

import android.content.Context
import android.content.Intent
import androidx.databinding.DataBindingUtil
import com.liulishuo.lingochamp.center.base.LightStatusBarActivity
import com.liulishuo.lingochamp.lt.R
import com.liulishuo.lingochamp.lt.data.LTResultViewModel
import databinding.lt.LtResultBinding

/**
 * Level-test result: the score, the star count of the level and a performance word, from
 * LtResultBinding and LTResultViewModel. Opened by LevelTestActivity once the result is uploaded.
 */
class LevelTestResultActivity : LightStatusBarActivity() {

    private lateinit var binding: LtResultBinding

    /**
     * Returns 0 because the content view is set by DataBindingUtil.setContentView in
     * initDataBinding instead.
     */
    override val layoutId: Int
        get() = 0

    override fun initDataBinding() {
        super.initDataBinding()
        binding = DataBindingUtil.setContentView(this, R.layout.lt_activity_result)
        // With a lifecycle owner set, LiveData bound in the layout updates the views while the
        // activity is active.
        binding.lifecycleOwner = this
    }

    override fun initView() {
        super.initView()
        // A missing extra reads as 0.
        val score = intent.getIntExtra(EXTRA_SCORE, 0)
        val levelIndex = intent.getIntExtra(EXTRA_LEVEL_INDEX, 0)
        val star = intent.getIntExtra(EXTRA_STAR_COUNT, 0)
        binding.setViewModel(LTResultViewModel(score, this, levelIndex, star))
        // If the layout has no close view, no listener is attached.
        findViewById<android.view.View>(R.id.lt_result_close_iv)?.setOnClickListener { finish() }
        initUmsContext("premium_lt", "lt_result_page")
    }

    companion object {
        private const val EXTRA_SCORE = "score"
        private const val EXTRA_LEVEL_INDEX = "level_index"
        private const val EXTRA_STAR_COUNT = "star_count"

        /**
         * Lets Java callers call LevelTestResultActivity.launch without going through Companion.
         */
        @JvmStatic
        fun launch(context: Context, score: Int, levelIndex: Int, starCount: Int) {
            val intent = Intent(context, LevelTestResultActivity::class.java)
            intent.putExtra(EXTRA_SCORE, score)
            intent.putExtra(EXTRA_LEVEL_INDEX, levelIndex)
            intent.putExtra(EXTRA_STAR_COUNT, starCount)
            context.startActivity(intent)
        }
    }
}
