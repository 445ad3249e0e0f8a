/*
 * Runs the practice stage of a lesson episode: it steps through the episode's activities one at a
 * time, shows a speaking or teaching child fragment for each, and updates a progress bar and
 * counter. After the last activity it hands the host over to the challenge stage. onInitArguments
 * must run before onLazyInit, because it sets mEpisode and the resume index. onLazyInit binds the
 * views and creates the player and recorder that pausePractice and showNextActivity use.
 * currentIndex and practiceStarted link the stepping logic to saveProgressIfStarted, which writes
 * a UserEpisodeModel to the database in the background when the fragment stops.
 */
package com.liulishuo.lingochamp.learn.fragment

import recorder.PracticeRecorder
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.build.RxSchedulers
import com.liulishuo.center.report.MoreReportActivity
import com.liulishuo.center.report.MoreSource
import com.liulishuo.core_course.ActivityType
import com.liulishuo.data_event.Session
import com.liulishuo.lingochamp.EpisodeType
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.activity.LessonEpisodeActivity
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.model.course.EpisodeModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserEpisodeModel
import com.liulishuo.lingoplayer.AudioPlayer
import com.liulishuo.lingoplayer.LingoPlayer
import com.liulishuo.ui.subscriber.SimpleSingleObserver
import com.liulishuo.ui.subscriber.subscribeSilently
import com.liulishuo.ui.utils.FragmentUtils
import ums.UmsParam
import app.util3.setDebouncedClickListener
import learn.recordguide.RecordPermissionHelper
import io.reactivex.Single
import app.account.AccountModule
import kotlin.math.max

class EpisodePracticeFragment : BaseEpisodeFragment(), EpisodePauseListener {

        private lateinit var mProgressPractice: ProgressBar
        private lateinit var mTvPracticeProgress: TextView
        private lateinit var mBtnNext: TextView
        lateinit var mBtnBack : View
        lateinit var mRootView : View
        lateinit var mPracticeRecorder: PracticeRecorder
        lateinit var mLingoPlayer: LingoPlayer
        private var sentenceCount = 0
        /**
         * Index of the activity now shown. -1 means none yet, because showNextActivity increments
         * before it shows anything, so the first step shows index 0.
         */
        private var currentIndex = -1
        private var userEpisode: UserEpisodeModel? = null
        /**
         * Set by the first showNextActivity call. Until then onStop saves nothing, so opening and
         * leaving the entrance dialog does not create a progress row.
         */
        private var practiceStarted = false
        private var topSelect = false
        private var tobCustomCourse = false
        private var courseTitle = ""

        companion object Factory {
            /**
             * Packs the inputs into the arguments bundle under the keys that onInitArguments reads
             * back.
             */
            fun newInstance(
                episode: EpisodeModel,
                isTutorial: Boolean,
                userEpisode: UserEpisodeModel?,
                isTopSelect: Boolean,
                isTobCustomCourse: Boolean,
            ): EpisodePracticeFragment {
                val fragment = EpisodePracticeFragment()

                val arguments = Bundle()
                arguments.putParcelable("episode", episode)
                arguments.putBoolean("is_tutorial", isTutorial)
                arguments.putParcelable("user_episode", userEpisode)
                arguments.putBoolean("is_top_select", isTopSelect)
                arguments.putBoolean("is_tob_custom_course", isTobCustomCourse)
                fragment.arguments = arguments

                return fragment
            }
        }

        override fun onInitArguments(savedState: Bundle?, arguments: Bundle?) {
            super.onInitArguments(savedState, arguments)

            // Without an episode the host activity is finished and mEpisode stays unset.
            when (val e = arguments?.getParcelable<EpisodeModel>("episode")) {
                null -> getHostActivity().finish()
                else -> {
                    mEpisode = e
                    sentenceCount = e.getSentenceCount()
                }
            }

            arguments?.getParcelable<UserEpisodeModel>("user_episode")
                ?.let {
                    userEpisode = it
                    // The stored index is the activity that was showing when progress was saved.
                    // Stepping back one makes the next showNextActivity show it again. For
                    // example, a saved 3 becomes 2 and then 3 again; a saved 0 becomes -1 and then
                    // 0.
                    currentIndex = max(-1, it.currentIndex - 1)
                }
            topSelect = arguments?.getBoolean("is_top_select",false) ?: false
            tobCustomCourse = arguments?.getBoolean("is_tob_custom_course",false) ?: false
            // Called after mEpisode is assigned, since the query uses its courseId.
            loadCourseTitle()
        }

        private fun initPlayerAndRecorder(
            rootView : View
        ) {
            // The permission helper gets a view from this fragment's layout; onLazyInit passes the
            // back button.
            mPracticeRecorder = PracticeRecorder(
                getHostActivity(),
                RecordPermissionHelper(getHostActivity(),rootView)
            )
            mLingoPlayer = AudioPlayer(getHostActivity())
        }

        override fun getLayoutId(): Int = R.layout.learn_fragment_episode_practice

        override fun onLazyInit() {
            super.onLazyInit()

            setPageTrack(
                if (isTutorial) "login_register" else "learn",
                "lesson_practice",
                UmsParam("course_id", mEpisode.courseId),
                UmsParam("lesson_id", mEpisode.lessonId),
                UmsParam("episode_id", mEpisode.id)
            )

            // The back button only pauses and opens the pause dialog; it never leaves directly.
            mBtnBack = requireView().findViewById<View>(R.id.btn_nav_back)
            mBtnBack.setOnClickListener {
                // Reports the 1-based step, e.g. currentIndex 2 of 5 sentences gives "3/5".
                doUmsAction("click_pause", UmsParam("progress", "${currentIndex + 1}/$sentenceCount"))
                showPauseDialog()
            }

            requireView().findViewById<TextView>(R.id.report_right_tv).apply {
                visibility = if (isTutorial) View.GONE else View.VISIBLE
                setDebouncedClickListener {
                    doUmsAction("click_report")
                    // courseTitle is filled asynchronously by loadCourseTitle, so the report may
                    // receive an empty title if the query has not finished.
                    MoreReportActivity.launch(
                        context,
                        if (topSelect) MoreSource.TOP_SELECT_PROCESS else MoreSource.COURSE_PROCESS,
                        cloneUmsActionContext().apply {
                            put("course_title", courseTitle)
                        }
                    )
                }
            }

            // Must come before any call that pauses or steps, because those use the lateinit
            // player and recorder set here.
            initPlayerAndRecorder(mBtnBack)

            mProgressPractice = requireView().findViewById<ProgressBar>(R.id.progress_practice)
            mTvPracticeProgress = requireView().findViewById<TextView>(R.id.tv_practice_progress)
            mBtnNext = requireView().findViewById<TextView>(R.id.btn_next)
            mBtnNext.setDebouncedClickListener {
                doUmsAction("click_next")
                showNextActivity()
            }
            mRootView = requireView().findViewById<View>(R.id.episode_practice_root_cl)
            mProgressPractice.progress = 0
            showEntranceDialog()
        }

        private fun loadCourseTitle() {
            // Runs the title query on the database scheduler; a null title is stored as an empty
            // string.
            Single.create<String> {
                it.onSuccess(
                    LearnDatabase.getDatabase().userCourseDao.queryTitleById(mEpisode.courseId) ?: ""
                )
            }
                .subscribeOn(RxSchedulers.db())
                .doOnSuccess {
                    courseTitle = it
                }.subscribeSilently()
        }

        fun setNextButtonVisible(visible: Boolean) {
            mBtnNext.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        private fun showEntranceDialog() {
            // Challenge entrance unless an unfinished episode is resumed or this lesson was marked for retry
            if (userEpisode?.isFinished != false &&
                AccountModule.instance.getString("learn.string.sp_speak_course_retry_lesson_id") != mEpisode.lessonId
            ) {
                // A missing userEpisode also takes this branch, since the null-safe check treats
                // it like a finished one.
                EpisodeChallengeEntranceFragment
                    .newInstance(mEpisode.courseId, mEpisode.lessonId)
                    .showWithFlags(childFragmentManager, "challenge_entrance", true, true)
            } else {
                // Clears the retry mark so that it affects only this one entry.
                AccountModule.instance.put(
                    "learn.string.sp_speak_course_retry_lesson_id",
                    ""
                )
                // Casts the host to LessonEpisodeActivity to read its lesson, so this fragment
                // only works inside that activity.
                EpisodePracticeEntranceFragment
                    .newInstance((getHostActivity() as LessonEpisodeActivity).mLesson,tobCustomCourse)
                    .showWithFlags(childFragmentManager, "practice_entrance", true, true)
            }
        }

        private fun showPauseDialog() {
            // Stops audio and recording before the dialog covers the screen; the dialog answers
            // through the EpisodePauseListener callbacks below.
            pausePractice()
            EpisodePauseFragment.newInstance(false)
                .showWithFlags(childFragmentManager, "pause_episode", true, true)
        }

        private fun retryPractice() {
            doUmsAction("click_retry")
            // Reset to -1 so the following showNextActivity starts again at index 0.
            currentIndex = -1
            showNextActivity()
        }

        fun clearUserActivities() {
            // Deletes every stored activity row for this lesson on the io scheduler, then returns
            // to the main thread to restart.
            Single.create<Boolean> {
                LearnDatabase.getDatabase().userEpisodeDao.findActivitiesByLessonId(mEpisode.lessonId).forEach {
                    LearnDatabase.getDatabase().userEpisodeDao.delete(it)
                }
                it.onSuccess(true)
            }.subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe(object : SimpleSingleObserver<Boolean>() {
                    override fun onSuccess(t: Boolean) {
                        retryPractice()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // The restart also happens when deletion fails, so a reset always restarts
                        // the practice on screen.
                        retryPractice()
                    }
                })
        }

        private fun saveProgressIfStarted() {
            // Tutorials never persist progress.
            if (!isTutorial && practiceStarted) {
                Single.create<Any> {
                    // With 5 sentences, currentIndex 4 saves status 2 and finished true, while
                    // currentIndex 2 saves status 1 and finished false. The last value is the
                    // index that onInitArguments later reads back.
                    LearnDatabase.getDatabase().episodeModelDao.insert(
                        UserEpisodeModel(
                            EpisodeType.Enum.PRACTICE.value,
                            null,
                            null,
                            mEpisode.id,
                            mEpisode.lessonId,
                            mEpisode.unitId,
                            if (currentIndex >= sentenceCount - 1) 2 else 1,
                            currentIndex >= sentenceCount - 1,
                            currentIndex
                        )
                    )
                }.subscribeOn(RxSchedulers.io())
                    .subscribe(SaveProgressObserver())
            }
        }

        fun showNextActivity() {
            mRootView.visibility = View.VISIBLE
            practiceStarted = true
            // The next button is hidden at every step; only teaching activities show it again, so
            // speaking activities must advance some other way.
            setNextButtonVisible(false)
            // Stops any playback or recording left over from the previous activity before its
            // fragment is replaced.
            pausePractice()
            // Once the last activity has been shown, the next call switches the host to the
            // challenge episode type instead of advancing.
            if (currentIndex < sentenceCount - 1) {
                currentIndex++
                mEpisode.activities?.getOrNull(currentIndex)?.let {
                    when (it.type) {
                        ActivityType.Enum.SPEAKING -> {
                            it.speakingSentence?.let { sentence ->
                                FragmentUtils.replaceFragment(
                                    childFragmentManager,
                                    R.id.layout_practice_content,
                                    LearnSpeakingFragment.newInstance(
                                        sentence,
                                        mEpisode
                                    ),
                                    false
                                )
                            } ?: run {
                                // A speaking activity without a sentence ends the whole host
                                // activity.
                                getHostActivity().finish()
                            }
                        }
                        ActivityType.Enum.TEACHING -> {
                            setNextButtonVisible(true)
                            it.teachingSentence?.let { sentence ->
                                FragmentUtils.replaceFragment(
                                    childFragmentManager,
                                    R.id.layout_practice_content,
                                    LearnTeachingFragment.newInstance(sentence),
                                    false
                                )
                            }
                        }
                        else -> {}
                    }
                }
                // Integer percentage; for example, index 1 of 3 gives 2*100/3 = 66. The branch
                // condition needs sentenceCount of at least 1, so the divisor is never zero.
                mProgressPractice.progress = ((currentIndex + 1) * 100 / sentenceCount)
                mTvPracticeProgress.text =
                    String.format("%d/%d", currentIndex + 1, sentenceCount)
                // On the last activity the button label changes to announce the quiz that follows.
                if (currentIndex == sentenceCount - 1) {
                    mBtnNext.setText(R.string.learn_quiz_mode)
                } else {
                    mBtnNext.setText(R.string.learn_study_next)
                }
            } else {
                (activity as LessonEpisodeActivity).switchEpisodeType(EpisodeType.Enum.CHALLENGE)
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // The player is released together with the view that created it.
            mLingoPlayer.release()
        }

        override fun onPause() {
            super.onPause()
            // Leaving the foreground stops audio and recording but does not save; saving happens
            // in onStop.
            pausePractice()
        }

        private fun pausePractice() {
            mLingoPlayer.pause()
            mPracticeRecorder.stop()
        }

        override fun onStop() {
            super.onStop()
            // Persists progress each time the fragment stops, so a resumed practice returns to the
            // last shown activity.
            saveProgressIfStarted()
        }

        override fun onResetRequested() {
            // Reset from the pause dialog wipes the stored activities and restarts from the first
            // one.
            clearUserActivities()
        }

        override fun onContinueRequested() {
            // Continue only logs; playback was already paused and is not resumed here.
            doUmsAction("click_continue")
        }

        override fun onExitRequested() {
            doUmsAction("click_exit")
            getHostActivity().finish()
        }

        override val sessionType: Session.LingochampSession.SessionType
            get() = Session.LingochampSession.SessionType.PRACTICE

        /**
         * Subscriber for the background save; it adds nothing to SimpleSingleObserver's default
         * handling.
         */
        private class SaveProgressObserver : SimpleSingleObserver<Any>()
    }
