/*
 * Opens the pronunciation report screen. launch packs the user sentences, episode id, lesson and
 * tutorial flag into a Bundle and starts this activity with it, and the activity passes the extras
 * it receives to a new PronunciationReportFragment. initData stores the extras and initView reads
 * them, so the fragment only gets them if initData has run first.
 */
package com.liulishuo.lingochamp.learn.activity

import android.os.Bundle
import com.liulishuo.lingochamp.learn.fragment.PronunciationReportFragment
import com.liulishuo.lingochamp.learn.model.course.LessonModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserSentenceModel
import com.liulishuo.ui.fragment.BaseActivity

class PronunciationReportActivity : BaseActivity() {
    private var mExtras: Bundle? = null

    override fun initView() {
        super.initView()

        replaceFragment(PronunciationReportFragment.newInstance(mExtras), false)
    }

    override fun initData(bundle: Bundle?, extras: Bundle?) {
        super.initData(bundle, extras)

        // Stored as given; if it is null, the fragment is created with null.
        mExtras = extras
    }

    companion object {
        /**
         * 启动发音评测报告页面
         */
        fun launch(
                baseActivity: BaseActivity?,
                userSentencesArray: Array<UserSentenceModel>,
                episodeId: String?,
                lessonModel: LessonModel,
                isTutorial: Boolean
        ) {
            // With a null baseActivity nothing is launched.
            baseActivity?.apply {
                val bundle = Bundle().apply {
                    putParcelableArray("user_sentence_array", userSentencesArray)
                    putString("episode_id", episodeId)
                    putParcelable("lesson_model", lessonModel)
                    putBoolean("is_tutorial", isTutorial)
                }
                launchActivity(PronunciationReportActivity::class.java, bundle)
            }
        }
    }
}
