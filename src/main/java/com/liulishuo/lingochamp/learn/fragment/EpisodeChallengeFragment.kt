/*
 * Runs a spoken role-play challenge over the role-play sentences of an episode's first activity,
 * then builds a pronunciation report from what the learner recorded. Each round walks every
 * sentence: the learner records the lines of the current role, which are scored, and the other
 * lines play their reference audio. Control loops through startRound, moveToNextSentence, the
 * content view's showStep, onStepFinished, playSentence, and the recorder or player callbacks,
 * which call moveToNextSentence again. Rounds count roleIndex down to 0, showing a role-switch
 * screen between them. After the last round, goReport does the database and audio work on an io
 * thread and hands the result to ReportSubscriber. The content view's paused flag gates the loop,
 * so pausing stops it wherever it is.
 */
package com.liulishuo.lingochamp.learn.fragment

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.recorder.base.DefaultRecordListener
import com.liulishuo.center.recorder.base.RecordControlView
import com.liulishuo.center.recorder.scorer.SentenceScorerInput
import com.liulishuo.center.utils.LearningTimeUtils
import com.liulishuo.data_event.LingochampAudio
import com.liulishuo.data_event.Session
import com.liulishuo.engzo.lingorecorder.recorder.exception.RecorderException
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.activity.LessonEpisodeActivity
import com.liulishuo.lingochamp.learn.api.LearnApi
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.model.course.EpisodeModel
import com.liulishuo.lingochamp.learn.model.course.LessonModel
import com.liulishuo.lingochamp.learn.model.usercourse.UpdateUserCourseRequest
import com.liulishuo.lingochamp.learn.model.usercourse.UserSentenceModel
import com.liulishuo.lingochamp.learn.widget.BaseChallengeContentView
import com.liulishuo.lingoplayer.AudioPlayer
import com.liulishuo.lingoplayer.LingoPlayer
import com.liulishuo.model.common.BaseResponseModel
import com.liulishuo.model.course.SentenceModel
import com.liulishuo.model.share.SharePronunciationReportModel
import com.liulishuo.model.share.ShareAudioModel
import com.liulishuo.model.share.ShareUserModel
import com.liulishuo.net.api.ApiExecutionType
import com.liulishuo.report.CourseReportModel
import com.liulishuo.report.MelmeTiaReportParamModel
import com.liulishuo.ui.subscriber.ErrorToastObserver
import com.liulishuo.ui.subscriber.LoadingDialogTransformer
import api.ApiManager
import app.account.AccountModule
import app.build.AppContextHolder
import app.build.RxSchedulers
import app.recorder2.ScorerProcessResult
import app.util3.letBothNotNull
import course.challenge.ChallengeDetailBuilder
import course.challenge.CourseAudioPaths
import course.challenge.PronunciationReports
import event.CourseFinishedEvent
import event.CourseUpdatedEvent
import ums.UmsParam
import io.reactivex.Single
import kotlin.math.max
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import plugin.PluginRegistry
import com.liulishuo.lingoplayer.PlayerEventListener
import learn.recordguide.RecordPermissionHelper
import toast.ToastHelper
import recorder.ChallengeRecordMeta
import recorder.ChallengeRecorder

class EpisodeChallengeFragment : BaseEpisodeFragment(), EpisodePauseListener {

    /**
     * Holds the position within the current round, where -1 means no sentence is in progress;
     * startChallenge uses it to choose between resuming and setting up a round.
     */
    private var currentIndex = -1
    /**
     * Comes from the episode, not from sentences.size; moveToNextSentence ends a round when
     * currentIndex reaches sentenceCount - 1.
     */
    private var sentenceCount = 0
    private var sentences = emptyList<SentenceModel>()
    /**
     * Holds the distinct roleType values in first-seen order; more than one entry selects the
     * role-play layout in onLazyInit.
     */
    private val roleTypes = mutableListOf<Int>()
    /**
     * Indexes roleTypes to give the role the learner speaks in this round; it starts at the last
     * index and is decremented once per finished round.
     */
    private var roleIndex = 0
    private var isTobCustomCourse = false
    /**
     * Together with isTutorial, decides whether startChallenge shows the countdown screen before
     * the first round.
     */
    private var showCountdown = true

    /**
     * Created in initRecorder, shared with recordControlView through bindRecorder, and released in
     * onDestroyView.
     */
    lateinit var lingoPlayer: LingoPlayer
    private lateinit var challengeContentView: BaseChallengeContentView
    private lateinit var recordControlView: RecordControlView<ChallengeRecordMeta, ScorerProcessResult>
    private lateinit var challengeRecorder: ChallengeRecorder
    private lateinit var rootView: View
    private lateinit var tvProgress: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var btnBack: View

    /**
     * Has one slot per sentence, filled by the recorder callbacks at the sentence's index in
     * sentences. It is only replaced by an empty array when a first round starts, so later rounds
     * add to it. goReport and ReportSubscriber read it.
     */
    private var userSentences = arrayOf<UserSentenceModel?>()

    companion object {
        fun newInstance(
            episode: EpisodeModel,
            isTutorial: Boolean,
            isTobCustomCourse: Boolean
        ) =
            EpisodeChallengeFragment().apply {
                // onInitArguments reads the episode and the custom-course flag back under these
                // same keys.
                arguments = Bundle().apply {
                    putParcelable("episode", episode)
                    putBoolean("is_tutorial", isTutorial)
                    putBoolean("is_tob_custom_course", isTobCustomCourse)
                }
            }
    }

    override val sessionType: Session.LingochampSession.SessionType
        get() = Session.LingochampSession.SessionType.CHALLENGE

    override fun getLayoutId() = R.layout.learn_fragment_episode_challenge

    /**
     * If there are no arguments or no episode, the host activity is asked to finish, but the rest
     * of the method still runs; sentenceCount is then recomputed from episode and falls back to 0.
     */
    override fun onInitArguments(savedInstance: Bundle?, arguments: Bundle?) {
        super.onInitArguments(savedInstance, arguments)
        arguments?.getParcelable<EpisodeModel>("episode")?.let {
            episode = it
            sentenceCount = it.getSentenceCount()
        } ?: getHostActivity().finish()

        isTobCustomCourse = arguments?.getBoolean("is_tob_custom_course", false) ?: false

        sentenceCount = episode?.getSentenceCount() ?: 0

        // For example, sentences with roles 1, 2, 1, 2 give roleTypes [1, 2], and
        // computeLastRoleIndex then sets roleIndex to 1.
        episode?.activities?.getOrNull(0)?.rolePlaySentences?.let { s ->
            sentences = s
            s.forEach {
                if (!roleTypes.contains(it.roleType)) {
                    roleTypes.add(it.roleType)
                }
            }
            computeLastRoleIndex()
        }
    }

    override fun onLazyInit() {
        super.onLazyInit()
        val src = if (isTutorial) "login_register" else "learn"
        setPageTrack(
            src,
            "lesson_challenge",
            UmsParam("course_id", episode?.courseId),
            UmsParam("lesson_id", episode?.lessonId),
            UmsParam("episode_id", episode?.id)
        )


        //Init views
        btnBack = requireView().findViewById(R.id.btn_nav_back)
        // Pauses the recorder, player and content before showing the dialog. The
        // EpisodePauseListener overrides below resume, restart or exit.
        btnBack.setOnClickListener {
            doUmsAction("click_pause")
            pauseChallenge()
            showPauseDialog()
        }

        rootView = requireView().findViewById(R.id.fragment_episode_challenge_root)
        // Must run before bindRecorder further down, because challengeRecorder and lingoPlayer are
        // lateinit and are only assigned in initRecorder.
        initRecorder(btnBack)

        progressBar = requireView().findViewById(R.id.progress_practice)
        tvProgress = requireView().findViewById(R.id.tv_practice_progress)
        progressBar.progress = 0
        // The ViewStub is inflated once here; challengeContentView must exist before
        // startChallenge and the pause checks run.
        challengeContentView = if (roleTypes.size > 1) {
            (requireView().findViewById<ViewStub>(R.id.layout_role_play_content).inflate() as BaseChallengeContentView)
        } else {
            (requireView().findViewById<ViewStub>(R.id.layout_solo_content).inflate() as BaseChallengeContentView)
        }
        challengeContentView.challengeContentListener = (object :
            BaseChallengeContentView.ChallengeContentListener {

            // Called once the content view has shown a step; playSentence then decides between
            // recording and playback for that position.
            override fun onStepFinished(position: Int) {
                Logger2.log(this@EpisodeChallengeFragment::class.java, "onScrollFinished $position")
                playSentence(position)
            }
        })

        //Init record controlView
        recordControlView = requireView().findViewById(R.id.record_control_view)
        // Shows the recording tip only while recording and hides it without collapsing its space
        // when idle.
        recordControlView.setUpdateUiListener(object : RecordControlView.UpdateUiListener {
            override fun onRecordingStarted() {
                recordControlView.mTvRecorderTip?.visibility = View.VISIBLE
            }

            override fun onIdle() {
                recordControlView.mTvRecorderTip?.visibility = View.INVISIBLE
            }
        })

        recordControlView.bindRecorder(challengeRecorder, lingoPlayer)

        // Manual start and stop are tracked with is_auto 0. A successful automatic stop is tracked
        // with is_auto 1, and so is the automatic start in playSentence.
        recordControlView.setUmsListener(object : RecordControlView.UmsListener {
            override fun onRecordStarted() {
                doUmsAction("click_record", UmsParam("is_auto", "0"))
            }

            override fun onRecordStopped() {
                doUmsAction("stop_record", UmsParam("is_auto", "0"))
            }

            override fun onRecordSucceeded() {
                doUmsAction("stop_record", UmsParam("is_auto", "1"))
            }

            override fun onRecordFailed(cause: Throwable) {
            }
        })

        recordControlView.setRecordListener(object :
            DefaultRecordListener<ChallengeRecordMeta, ScorerProcessResult>() {
            // Locates the slot with indexOf, which compares sentence models by equality. It stores
            // the scored result there, uploads the spoken audio, and advances.
            override fun onProcessSuccess(meta: ChallengeRecordMeta, result: ScorerProcessResult) {
                super.onProcessSuccess(meta, result)
                val sentence = meta.sentence
                val index = sentences.indexOf(sentence)
                val report = result.report

                val userSentenceModel = UserSentenceModel(
                    sentence,
                    report.rawReport,
                    report.score,
                    report.detailScore,
                    result.playbackFilePath,
                    report.wordScores,
                    result.durationInMills,
                    report.sentenceInfo,
                )
                // Attaches the lesson's localized text for this sentence id, for use in the report
                // built later.
                sentence.localizedText = PronunciationReports.findLocalizedText(sentence.id, (getHostActivity() as LessonEpisodeActivity).mLesson)
                Logger2.log(this, "$index onProcessSuccess $userSentenceModel")
                userSentences[index] = userSentenceModel

                // A null spokenText is uploaded as an empty string, and the upload is tagged as
                // challenge audio for this course.
                LearningTimeUtils.uploadSpokenAudio(
                    meta.sentence.spokenText ?: "", result, LingochampAudio.Kind.CHALLENGE, episode?.courseId
                )

                moveToNextSentence()

            }

            // A RecorderException gets a toast that points to permissions; any other failure gets
            // a generic retry toast.
            override fun onProcessFailed(meta: ChallengeRecordMeta, throwable: Throwable) {
                super.onProcessFailed(meta, throwable)
                if (throwable is RecorderException) {
                    ToastHelper.show(AppContextHolder.get(), R.string.recorder_error_check_permission_retry)
                } else {
                    ToastHelper.show(AppContextHolder.get(), R.string.recorder_error_retry)
                }
                //fail case
                val sentence = meta.sentence
                val index = sentences.indexOf(sentence)
                // Stores an empty, zero-score entry with the playback file path, so the report
                // keeps a slot for this sentence and the challenge does not stall.
                val userSentenceModel = UserSentenceModel(
                    sentence,
                    "", 0,
                    null,
                    meta.playbackFile.absolutePath,
                    intArrayOf(),
                    0, null
                )
                userSentences[index] = userSentenceModel
                moveToNextSentence()
            }

            override fun onRecordStart(meta: ChallengeRecordMeta) {
                super.onRecordStart(meta)
            }
        })

        startChallenge()
    }

    /**
     * Releases the player, stops the recorder and unbinds the control view. Emptying sentences
     * makes any late playSentence call find no sentence and return.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lingoPlayer.release()
        challengeRecorder.stop()
        recordControlView.detachRecorder()
        sentences = emptyList()
    }

    /**
     * The view passed in is the back button, which RecordPermissionHelper receives together with
     * the host activity.
     */
    private fun initRecorder(view: View) {
        challengeRecorder = ChallengeRecorder(getHostActivity(), RecordPermissionHelper(getHostActivity(), view))
        lingoPlayer = AudioPlayer(getHostActivity())
        lingoPlayer.addListener(object : PlayerEventListener() {
            private var lastState = Player.STATE_IDLE
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // Advances only on the transition into STATE_ENDED; lastState keeps repeated ENDED
                // reports from advancing twice for the same clip.
                if (playbackState == Player.STATE_ENDED && lastState != Player.STATE_ENDED) {
                    moveToNextSentence()
                }
                lastState = playbackState
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                // A playback error also advances, so a broken clip skips that sentence instead of
                // blocking the round.
                moveToNextSentence()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        Logger2.log("EpisodeChallengeFragment", "onResume")
        // The pause set in onStop survives to this point, so coming back to the screen shows the
        // pause dialog again instead of continuing silently.
        if (challengeContentView.isPaused()) {
            showPauseDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        Logger2.log("EpisodeChallengeFragment", "onStop")
        pauseChallenge()
    }

    /**
     * For example, 3 roles give roleIndex 2; max keeps it at 0 when roleTypes is empty.
     */
    private fun computeLastRoleIndex() {
        roleIndex = max(0, roleTypes.size - 1)
    }

    /**
     * With a sentence in progress, it replays that sentence. Between rounds, it reopens the
     * role-switch screen. Otherwise it loads the content, resets roleIndex, and starts with the
     * countdown or the first round.
     */
    internal fun startChallenge() {
        challengeContentView.setPause(false)
        if (currentIndex != -1) {
            rootView.visibility = View.VISIBLE
            playSentence(currentIndex)
            return
        }
        // Between rounds the role-switch screen is kept, or shown again if it is gone.
        if (roleIndex < roleTypes.size - 1) {
            if (childFragmentManager.findFragmentByTag("switchRole") == null) {
                startRound(false)
            }
            return
        }
        // This runs when roleIndex is at its last value, which is at the start or after
        // onResetRequested.
        challengeContentView.setSentencesAndRoles(sentences, roleTypes)
        computeLastRoleIndex()

        //countdown
        if (showCountdown && !isTutorial) {
            EpisodeChallengeCountdownFragment
                .newInstance(roleTypes.size, (getHostActivity() as LessonEpisodeActivity).mLesson)
                .showWithFlags(childFragmentManager, "CountDown", true, true)
        } else {
            startRound()
        }
    }

    private fun pauseChallenge() {
        // The flag is set first, so player or recorder callbacks that arrive afterwards return
        // early in moveToNextSentence and playSentence.
        challengeContentView.setPause(true)
        lingoPlayer.pause()
        challengeRecorder.pause()
    }

    private fun showPauseDialog() {
        EpisodePauseFragment.newInstance(true).showWithFlags(childFragmentManager, "pause_episode", true, true)
    }

    override fun onResetRequested() {
        doUmsAction("click_retry")
        // Clearing the index and the round counter makes startChallenge set up the content again
        // from the first round instead of resuming.
        currentIndex = -1
        computeLastRoleIndex()
        startChallenge()
    }

    /**
     * currentIndex is left as it is, so startChallenge replays the interrupted sentence rather
     * than restarting the round.
     */
    override fun onContinueRequested() {
        doUmsAction("click_continue")
        startChallenge()
    }

    override fun onExitRequested() {
        doUmsAction("click_exit")
        getHostActivity().finish()
    }

    /**
     * role index descending
     */
    fun startRound(firstRound: Boolean = true) {
        // Resets currentIndex so that the next moveToNextSentence moves to sentence 0.
        rootView.visibility = View.VISIBLE
        currentIndex = -1
        // Only a first round clears userSentences; a later round hides the content and waits
        // behind the role-switch screen.
        if (firstRound) {
            userSentences = arrayOfNulls(sentences.size)
            moveToNextSentence()
        } else {
            challengeContentView.hideContent()
            EpisodeChallengeSwitchRoleFragment.newInstance()
                .showWithFlags(childFragmentManager, "switchRole", true, true)
        }
    }

    fun moveToNextSentence() {
        // While paused, the loop stops here; startChallenge later restarts it through
        // playSentence(currentIndex).
        if (challengeContentView.isPaused()) return

        // For example, with sentenceCount 4 and 2 roles, index 3 ends round one: roleIndex goes
        // from 1 to 0 and the switch screen opens. Ending the next round with roleIndex 0 calls
        // goReport.
        if (currentIndex >= sentenceCount - 1) {
            currentIndex = -1
            if (roleIndex > 0) {
                roleIndex--
                startRound(false)
            } else {
                goReport()
            }
        } else {
            currentIndex++
            updateProgress()
            // Posting defers showStep to the view's message queue, after any pending layout; the
            // content view then reports back through onStepFinished.
            challengeContentView.post {
                challengeContentView.showStep(
                    currentIndex,
                    roleTypes[roleIndex]
                )
            }
        }
    }

    private fun playSentence(position: Int) {
        if (challengeContentView.isPaused()) return
        // An out-of-range position, or the list emptied in onDestroyView, ends here without
        // advancing.
        val sentenceModel = sentences.getOrNull(position) ?: return
        // Lines of the learner's current role are scored against the sentence's spoken text and
        // scorer model path; start3 then begins recording with that meta.
        if (sentenceModel.roleType == roleTypes[roleIndex]) {
            challengeRecorder.setMeta(
                ChallengeRecordMeta(
                    SentenceScorerInput(
                        sentenceModel.spokenText,
                        sentenceModel.scorerModelPath,
                    ),
                    sentenceModel
                )
            )
            challengeRecorder.start3()
            doUmsAction("click_record", UmsParam("is_auto", "1"))
        } else {
            // The recorder is paused before another role's line plays. A missing audio path skips
            // straight to the next sentence.
            challengeRecorder.pause()
            if (!TextUtils.isEmpty(sentenceModel.audioPath)) {
                lingoPlayer.prepare(Uri.parse(sentenceModel.audioPath))
                lingoPlayer.start()
            } else {
                moveToNextSentence()
            }
        }

    }

    private fun updateProgress() {
        if (sentenceCount <= 0) {
            progressBar.progress = 0
            tvProgress.text = ""
        } else {
            // Uses integer division: with currentIndex 2 and sentenceCount 7, this gives 3 * 100 /
            // 7 = 42 and the label "3/7".
            val progress = (currentIndex + 1) * 100 / (sentenceCount)
            progressBar.progress = progress
            tvProgress.text = String.format("%d/%d", currentIndex + 1, sentenceCount)
        }
    }

    private fun goReport() {
        val lesson = (getHostActivity() as LessonEpisodeActivity).mLesson
        // Builds the course report on the calling thread from all stored user sentences; its score
        // feeds the detail progress below.
        val courseReportModel = PronunciationReports.buildCourseReport(lesson, userSentences, "")
        // The work below runs on the io scheduler while a loading dialog is shown. The result is
        // delivered on the main thread to ReportSubscriber, and the subscription is tracked
        // through addDisposable.
        addDisposable(Single.create<MelmeTiaReportParamModel> { ssp ->
            val reportParam = MelmeTiaReportParamModel()

            ChallengeDetailBuilder.buildChallengeDetail(
                lesson,
                episode!!.id,
                courseReportModel.melmeTia?.scoreReport?.score ?: 0
            )?.let {
                // Saves progress locally and notifies listeners before the server update. That
                // request is subscribed without waiting, so its outcome does not block the report.
                LearnDatabase.getDatabase().userDao.saveDetailProgress(it)
                EventBus.getDefault().post(CourseUpdatedEvent())
                val learnApi = ApiManager.getApiClient().createServiceWithType(LearnApi::class.java, ApiExecutionType.RxJava2)
                (if (isTobCustomCourse) {
                    learnApi.updateCustomCourseProgress(lesson.courseId, UpdateUserCourseRequest(it))
                } else {
                    learnApi.updateMelmeTiaProgress(lesson.courseId, UpdateUserCourseRequest(it))
                }).subscribe(object : ErrorToastObserver<BaseResponseModel>(false) {})
            }

            val userCourseModel = LearnDatabase.getDatabase().userDao.query(lesson.courseId)
            if (userCourseModel != null) {
                // The course counts as finished when the finished-lesson count equals the total in
                // the stored user course.
                if (userCourseModel.finishedLessonsCount == userCourseModel.totalLessonsCount) {
                    EventBus.getDefault().post(CourseFinishedEvent())
                }
            }

            //拼接音频，获取最终路径
            letBothNotNull(lesson.courseId, lesson.id) { courseId, lessonId ->
                val audioPath = CourseAudioPaths.getRecordPath(courseId, lessonId)
                reportParam.audioPath = audioPath
                // concatAudio writes the joined recordings to audioPath and returns a pair: the
                // first value is stored as the duration and the second as the fake duration.
                val pair = PronunciationReports.concatAudio(userSentences, audioPath)
                reportParam.audioDurationMs = pair.first
                reportParam.audioFakeDurationMs = pair.second
            }

            // The course title falls back to an empty string when no user course row is stored.
            reportParam.courseTitle = LearnDatabase.getDatabase().userCourseDao.query(lesson.courseId)?.title ?: ""
            ssp.onSuccess(reportParam)
        }.subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .compose(LoadingDialogTransformer(context))
            .subscribeWith(ReportSubscriber(courseReportModel, lesson, this))
        )
    }

    /**
     * Receives the report parameters on the main thread, and on either success or error finishes
     * the host activity.
     */
    class ReportSubscriber(
        private val courseReport: CourseReportModel,
        private val lesson: LessonModel,
        private val fragment: EpisodeChallengeFragment
    ): ErrorToastObserver<MelmeTiaReportParamModel>() {
        override fun onSuccess(t: MelmeTiaReportParamModel) {
            super.onSuccess(t)
            // Stores the flag asynchronously in the account module.
            AccountModule.instance.putAsync("learn.bool.showed_pronunciation_report", true)
            // The report's audio path is set to the concatenated file, or to an empty string if
            // none was produced.
            courseReport.melmeTia?.audioPath = t.audioPath ?: ""
            val shareReport = SharePronunciationReportModel(
                lesson.getActivityId(fragment.episode!!.id),
                courseReport.melmeTia?.scoreReport?.score ?: 0,
                lesson.imageUrl,
                t.courseTitle,
                lesson.title,
                lesson.localizedTitle,
                PronunciationReports.buildTimedTexts(fragment.userSentences, t),
                ShareAudioModel("", t.audioDurationMs),
                ShareUserModel(UserHelper.getUser().avatar, UserHelper.getUser().id)
            )

            // Deletes any stored report for this lesson, then opens the speak-course report route
            // with the custom-course flag in its query string.
            PluginRegistry.getReport().deleteReport(lesson.id)
            PluginRegistry.getReport().shareReport(
                fragment.requireContext(), "/report/speak_course?source=native&is_tob_custom_course=${fragment.isTobCustomCourse}",
                courseReport, shareReport
            )
            fragment.getHostActivity().finish()
        }

        /**
         * After the error toast from the base observer, the activity is closed without showing a
         * report.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            fragment.getHostActivity().finish()
        }

    }
}
