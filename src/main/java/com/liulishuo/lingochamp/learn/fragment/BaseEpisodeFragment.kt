/*
 * Base for episode screens that logs learning time. Each onResume restarts the clock. Outside
 * tutorial mode, each onStop hands LearningTimeUtils the seconds elapsed since then, together with
 * the subclass's sessionType and the episode's course and lesson ids. Before an episode is set,
 * both ids are sent as null.
 */
package com.liulishuo.lingochamp.learn.fragment

import android.os.Bundle
import android.os.SystemClock
import com.liulishuo.center.utils.LearningTimeUtils
import com.liulishuo.data_event.Session
import com.liulishuo.lingochamp.learn.model.course.EpisodeModel
import com.liulishuo.ui.fragment.BaseFragment
import kotlin.math.min

abstract class BaseEpisodeFragment : BaseFragment() {
    companion object {
        const val KEY_TUTORIAL = "is_tutorial"
    }

    lateinit var mEpisode: EpisodeModel

    /** The episode once known; null before it is read from the arguments. */
    var episode: EpisodeModel?
        get() = if (::mEpisode.isInitialized) mEpisode else null
        set(value) {
            // Null is ignored, so once set the episode can't be cleared again.
            if (value != null) mEpisode = value
        }
    var isTutorial = false
        private set

    /**
     * Set at construction too, so a stop without a prior resume measures from creation.
     */
    private var startTime = SystemClock.elapsedRealtime()

    // Capped at 15 minutes
    private val durationSinceResume: Long
        get() = min(SystemClock.elapsedRealtime() - startTime, 15 * 60 * 1000L)

    override fun onInitArguments(savedInstanceState: Bundle?, arguments: Bundle?) {
        super.onInitArguments(savedInstanceState, arguments)
        isTutorial = arguments?.getBoolean(KEY_TUTORIAL) ?: false
    }

    override fun onResume() {
        super.onResume()
        startTime = SystemClock.elapsedRealtime()
    }

    override fun onStop() {
        super.onStop()
        if (!isTutorial) {
            // For example, 20 minutes elapsed caps to 900000 ms and is sent as 900.0 seconds.
            val duration = durationSinceResume / 1000f
            LearningTimeUtils.appendAudioCourseTime(
                duration,
                sessionType,
                if (::mEpisode.isInitialized) mEpisode.courseId else null,
                if (::mEpisode.isInitialized) mEpisode.lessonId else null
            )
        }
    }
    abstract val sessionType: Session.LingochampSession.SessionType
}
