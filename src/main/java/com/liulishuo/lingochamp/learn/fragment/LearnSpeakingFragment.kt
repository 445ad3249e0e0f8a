/*
 * Runs practice for one spoken sentence. It plays the sentence's original audio, records and
 * scores the learner through a RecordControlView, shows the score with a sound and an animation,
 * saves the attempt to the local database and uploads the audio. A saved attempt is loaded at
 * start, so the last score and recording reappear without animation. First-time guides are chained
 * from events: the end of the original audio leads to the original-audio guide and then the
 * tap-to-record dialog, a record start leads to the stop-record guide, and the end of the score
 * animation leads to the my-recording guide, the record-again guide and then the word guide. The
 * autoPlay field mirrors the parent's next button and is re-applied whenever a guide closes.
 */
package com.liulishuo.lingochamp.learn.fragment

import app.account.AccountModule
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import app.animation.EmptyAnimatorListener
import app.build.AppContextHolder
import app.build.RxSchedulers
import com.google.android.exoplayer2.Player
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.recorder.base.DefaultRecordListener
import com.liulishuo.center.recorder.base.RecordControlView
import com.liulishuo.center.recorder.scorer.SentenceScorerInput
import com.liulishuo.center.utils.LearningTimeUtils
import com.liulishuo.center.utils.UserSpHelper
import com.liulishuo.center.utils.keyOf
import com.liulishuo.data_event.LingochampAudio
import com.liulishuo.engzo.lingorecorder.recorder.exception.RecorderException
import com.liulishuo.lingochamp.EpisodeType
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.db.LearnDatabase
import com.liulishuo.lingochamp.learn.dialog.TapToRecordGuideDialog
import com.liulishuo.lingochamp.learn.model.course.EpisodeModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserActivityModel
import com.liulishuo.model.course.SentenceModel
import com.liulishuo.ui.fragment.BaseGuideDialogFragment
import com.liulishuo.ui.utils.DictTextClickAppender
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.widget.CustomFontTextView
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import app.player.util.isCurrentUrl
import app.player.util.isCurrentUrlPlaying
import app.player.util.loadSource
import com.liulishuo.lingoplayer.PlayerEventListener
import plugin.PluginRegistry
import popup.ArrowDownPopup
import popup.ArrowUpPopup
import popup.NonModalPopup
import app.prefs.AdminConfig
import recorder.RecordMeta
import app.recorder2.ScorerProcessResult
import toast.ToastHelper
import ums.UmsParam
import app.util3.dpToPxF
import app.util3.dpToPxInt

/**
 * The lateinit fields are filled in onInitArguments and onLazyInit. mRecordControlView is set only
 * when the sentence has audio, so every code path that touches it assumes that case.
 */
class LearnSpeakingFragment : BasePracticeFragment() {


    override fun getLayoutId() = R.layout.learn_fragment_speaking

    override fun onInitArguments(bundle: Bundle?, savedInstanceState: Bundle?) {
        super.onInitArguments(bundle, savedInstanceState)
        mSentence = savedInstanceState?.getParcelable("sentence")!!
        mEpisode = savedInstanceState.getParcelable("episode")!!
    }

    override fun onLazyInit() {
        super.onLazyInit()
        // These views and all score views are fetched through requireView(), so these calls need
        // the fragment's view to exist.
        mTvSpokenText = requireView().findViewById(R.id.tv_spoken_text)
        mTvLocalizedText = requireView().findViewById(R.id.tv_localized_text)

        // Without original audio there is nothing to play, so go straight on
        if (mSentence.audioPath != null) {
            // Record control, clickable words, saved-attempt loading and automatic playback are
            // all set up only in this branch, so mRecordControlView stays uninitialized for
            // sentences without audio.
            setupRecordControl(mSentence)
            // Each word becomes a tappable span that opens word practice for this episode's
            // course; a null text gives an empty line.
            mTvSpokenText.text = DictTextClickAppender.appendClickableWords(mSentence.text
                    ?: "") { word ->
                PluginRegistry
                        .getWord()
                        .launchWordPractice(context, word, "SPEAK_COURSE", mEpisode.courseId, "LEARN_PROGRESS")
                true
            }
            // LinkMovementMethod is what lets the spans receive taps; a highlight color of 0 is
            // fully transparent, so a tapped word is not left tinted.
            mTvSpokenText.movementMethod = LinkMovementMethod.getInstance()
            mTvSpokenText.highlightColor = 0
            // Falls back to the spoken text when there is no translation; the line is hidden below
            // for English locales.
            mTvLocalizedText.text = mSentence.localizedText ?: mSentence.spokenText


            // Runs asynchronously, so the stored score may arrive before or after the posted
            // playback starts.
            loadUserActivity()
            // Play the original audio once the record control view is laid out
            mRecordControlView.post {
                playOriginalAudio(true)
            }
        } else {
            // With no audio there is nothing to wait for, so the next button is shown at once.
            setAutoPlay(true)
        }

        // One stream is enough for the single correct sound that showScore plays.
        pool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)

        try {
            // use closes the asset descriptor once load has read it; if the asset cannot be
            // opened, correctSoundId stays 0 and the error is only printed.
            correctSoundId = AppContextHolder.getAssets().openFd("correct.aac").use { pool!!.load(it, 1) }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Only language codes are compared, so any English region matches; INVISIBLE keeps the
        // line's space so the layout does not shift.
        if (Locale.getDefault().language == Locale.ENGLISH.language) {
            mTvLocalizedText.visibility = View.INVISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::mRecordControlView.isInitialized) {
            mRecordControlView.detachRecorder()
        }
        // The pool is nulled after release, so the safe calls in showScore do nothing once the
        // view is gone.
        pool?.unload(correctSoundId)
        pool?.release()
        pool = null
    }

    private fun setupRecordControl(sentence: SentenceModel) {
        mRecordControlView = requireView().findViewById(R.id.record_control_view)
        // The recorder and player come from the base class and are shared with the click handlers
        // below.
        mRecordControlView.bindRecorder(mPracticeRecorder, mLingoPlayer, UserHelper.getUser().avatar)

        mRecordControlView.setUmsListener(object : RecordControlView.UmsListener {
            @SuppressLint("DefaultLocale")
            override fun onRecordStarted() {
                val recordGuide = AccountModule.instance
                        .getBoolean("guide.bool.showed_tap_record", false).toString().lowercase()
                val reRecordGuide = AccountModule.instance
                        .getBoolean("guide.bool.showed_tap_record_again", false).toString().lowercase()
                doParentUmsAction("click_record",
                        UmsParam("is_auto", "0"),
                        UmsParam("recordguide_show", recordGuide),
                        UmsParam("re_record_show", reRecordGuide))
                // The first record start triggers the stop-record guide; later calls do nothing
                // here, because showGuide stores the flag.
                showGuide("guide.bool.showed_tap_stop_record")
            }

            // A successful finish is logged as an automatic stop (is_auto 1), while
            // onRecordStopped logs a manual one (is_auto 0).
            override fun onRecordSucceeded() {
                val guide = AccountModule.instance.getBoolean("guide.bool.showed_tap_stop_record", false)
                        .toString().lowercase()
                doParentUmsAction("stop_record",
                        UmsParam("is_auto", "1"),
                        UmsParam("guide_show", guide))

            }

            override fun onRecordStopped() {
                val guide = AccountModule.instance.getBoolean("guide.bool.showed_tap_stop_record", false)
                        .toString().lowercase()
                doParentUmsAction("stop_record",
                        UmsParam("is_auto", "0"),
                        UmsParam("guide_show", guide))
            }

            override fun onRecordFailed(cause: Throwable) {

            }

        })

        // The meta carries the scorer input and the sentence into the record listener callbacks,
        // where meta.sentence feeds the upload.
        val recordMeta = RecordMeta(SentenceScorerInput(sentence.spokenText, sentence.scorerModelPath), sentence)
        mPracticeRecorder.setMeta(recordMeta)

        // Toggles playback of the learner's latest recording; it does nothing until recordPath
        // holds a path from the database or from a scored attempt.
        mRecordControlView.mBtnScoreAudio?.setOnClickListener {
            if (!TextUtils.isEmpty(recordPath)) {
                if (mLingoPlayer.isCurrentUrlPlaying(recordPath)) {
                    doParentUmsAction("stop_myrecord")
                    mLingoPlayer.stop()
                    mRecordControlView.mBtnScoreAudio?.showIdle()
                } else {
                    val recordGuide = AccountModule.instance.getBoolean("guide.bool.showed_my_record", false)
                            .toString().lowercase()
                    doParentUmsAction("click_myrecord", UmsParam("guide_show", recordGuide))
                    mLingoPlayer.loadSource(recordPath!!)
                    mLingoPlayer.play()
                    mRecordControlView.mBtnScoreAudio?.playAudio()
                    // A new listener is added on every start. It removes itself once the player
                    // switches to another url or finishes, so the button also returns to idle when
                    // the original audio takes over the player.
                    mLingoPlayer.addListener(object : PlayerEventListener(mLingoPlayer) {
                        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                            super.onPlayerStateChanged(playWhenReady, playbackState)
                            if (!mLingoPlayer.isCurrentUrl(recordPath) || playbackState == Player.STATE_ENDED) {
                                mLingoPlayer.removeListener(this)
                                mRecordControlView.mBtnScoreAudio?.showIdle()
                            }
                        }
                    })
                }
            }
        }

        mRecordControlView.setRecordListener(object : DefaultRecordListener<RecordMeta, ScorerProcessResult>() {
            override fun onRecordStart(meta: RecordMeta) {
                super.onRecordStart(meta)
                // Stops any playback so it does not overlap the recording.
                mLingoPlayer.stop()
                // Reset the score views before a new recording
                resetScoreViews()
            }

            override fun onProcessFailed(meta: RecordMeta, error: Throwable) {
                super.onProcessFailed(meta, error)
                // A negative score makes showScore hide the score block and start no animation.
                showScore(-1, true)
                // Recorder failures get the message that asks the user to check permission; any
                // other processing error gets the plain retry message.
                if (error is RecorderException) {
                    ToastHelper.show(AppContextHolder.getContext(),
                            R.string.recorder_error_check_permission_retry)
                } else {
                    ToastHelper.show(AppContextHolder.getContext(),
                            R.string.recorder_error_retry)
                }
            }

            override fun onProcessSuccess(meta: RecordMeta, result: ScorerProcessResult) {
                super.onProcessSuccess(meta, result)
                // The scored rendering from report.detailScore replaces the plain sentence and
                // keeps the same tap-to-practice behavior.
                mTvSpokenText.text = DictTextClickAppender.appendClickableWords(result.report.detailScore
                        ?: "") { word ->
                    PluginRegistry
                            .getWord()
                            .launchWordPractice(mRecordControlView.context, word, "SPEAK_COURSE", mEpisode.courseId, "LEARN_PROGRESS")
                    true
                }
                mTvSpokenText.movementMethod = LinkMovementMethod.getInstance()
                // Guides are closed before the score animation, whose end requests the
                // my-recording guide.
                dismissPopups()
                showScore(result.report.score, true)
                // Stored so the score button plays this attempt.
                recordPath = result.playbackFilePath

                // 保存到数据库
                saveRecordResult(result.report.score, result.playbackFilePath)
                // The upload runs beside the local save; a null spoken text is sent as an empty
                // string.
                LearningTimeUtils.uploadSpokenAudio(meta.sentence.spokenText
                        ?: "", result, LingochampAudio.Kind.PRACTICE, mEpisode.courseId)
                setAutoPlay(true)
            }
        })
        // Toggles the original audio; a stop by tap is tracked as is_auto 0.
        mRecordControlView.mBtnOriginalAudio?.setOnClickListener {
            if (!TextUtils.isEmpty(mSentence.audioPath)) {
                if (mLingoPlayer.isCurrentUrlPlaying(mSentence.audioPath)) {
                    trackStopOriginal(false)
                    mLingoPlayer.stop()
                    mRecordControlView.mBtnOriginalAudio?.showIdle()
                } else {
                    playOriginalAudio(false)
                }
            }
        }
    }


    /**
     * Logs the play, loads the sentence audio and replaces any earlier completion listener, so
     * only the newest playback can end in the original-audio guide.
     */
    private fun playOriginalAudio(isAuto: Boolean) {
        if (!TextUtils.isEmpty(mSentence.audioPath)) {
            val auto = (if (isAuto) "1" else "0")
            val guide = AccountModule.instance.getBoolean("guide.bool.showed_original_record", false).toString().lowercase()
            doParentUmsAction("play_original", UmsParam("is_auto", auto), UmsParam("guide_show", guide))
            mLingoPlayer.loadSource(mSentence.audioPath!!)
            mLingoPlayer.play()
            mRecordControlView.mBtnOriginalAudio?.startAnimation()
            // Without this, repeated taps would stack listeners, and each would call
            // trackStopOriginal and showGuide on the same end.
            originalAudioListener?.let { mLingoPlayer.removeListener(it) }
            mLingoPlayer.addListener(object : PlayerEventListener(mLingoPlayer) {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    if (!mLingoPlayer.isCurrentUrl(mSentence.audioPath) || playbackState == Player.STATE_ENDED) {
                        // Only a natural end counts as an automatic stop and leads to the guide; a
                        // switch to another url only resets the button.
                        if (playbackState == Player.STATE_ENDED) {
                            trackStopOriginal(true)
                            showGuide("guide.bool.showed_original_record")
                        }
                        mLingoPlayer.removeListener(this)
                        mRecordControlView.mBtnOriginalAudio?.showIdle()
                    }
                }
            }.also { originalAudioListener = it })
        }
    }

    private fun trackStopOriginal(auto: Boolean) {
        doParentUmsAction("stop_original", UmsParam("is_auto", if (auto) "1" else "0"))
    }

    /**
     * Reads the saved attempt on the io scheduler and applies it on the main thread. When no row
     * exists, the !! throws inside Single.create, which routes the error to onError; nothing is
     * shown and autoPlay keeps its value.
     */
    private fun loadUserActivity() {
        addDisposable(Single.create<UserActivityModel> {
            val userEpisodeDao = LearnDatabase.getDatabase().userEpisodeDao
            it.onSuccess(userEpisodeDao.query(mSentence.activityId)!!)
        }.subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribeWith(object : DisposableSingleObserver<UserActivityModel>() {
                    override fun onSuccess(t: UserActivityModel) {
                        recordPath = t.audioPath
                        // A loaded score is shown without animation, so it plays no sound and
                        // starts no guide.
                        showScore(t.score, false)
                        setAutoPlay(true)
                    }

                    override fun onError(e: Throwable) {
                    }

                }))
    }

    /**
     * Inserts a row for this activity with the current time, the score, the playback file, the
     * episode's course, unit, lesson and id, and the practice type. It runs on the io scheduler
     * with no main-thread step, and SaveRecordResultObserver ignores the outcome, so no result or
     * error comes back to the fragment.
     */
    private fun saveRecordResult(score: Int, audioPath: String) {
        Single.create<Boolean> {
            val userEpisodeDao = LearnDatabase.getDatabase().userEpisodeDao
            userEpisodeDao.insert(UserActivityModel(
                    mSentence.activityId, System.currentTimeMillis(),
                    score, null, audioPath,
                    mEpisode.courseId, mEpisode.unitId,
                    mEpisode.lessonId, mEpisode.id, EpisodeType.Enum.PRACTICE.value))

            it.onSuccess(true)
        }.subscribeOn(RxSchedulers.io())
                .subscribe(SaveRecordResultObserver())
    }

    /**
     * autoPlay records whether the parent's next button should show. Outside an
     * EpisodePracticeFragment parent, only the field changes.
     */
    private fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        if (parentFragment is EpisodePracticeFragment) {
            (parentFragment as EpisodePracticeFragment).setNextButtonVisible(autoPlay)
        }
    }

    /**
     * Shows the word-tap hint once; it is reached as the end of the guide chain or whenever
     * showGuide displays nothing.
     */
    private fun showWordGuide() {
        val shownWordGuide = keyOf("guide.bool.showed_vc_word_guide")
        if (AdminConfig.instance.readBoolean(shownWordGuide)) {
            return
        }

        // The flag is written before the popup is posted, so the hint is not shown a second time
        // even if the posted block runs late.
        AdminConfig.instance.putAsync(keyOf("guide.bool.showed_vc_word_guide"), true)

        // wait for layout
        mTvSpokenText.post {
            // Builds a centered wrap-content bubble that is placed above the sentence, offset by
            // 20dp converted to pixels.
            val textView = TextView(getHostActivity())
            textView.gravity = Gravity.CENTER
            textView.setText(R.string.word_guide)
            textView.setTextAppearance(getHostActivity(), R.style.title_regular)
            textView.setTextColor(DrawUtils.getColor(R.color.text_bw_contrast4))
            textView.setBackgroundResource(R.drawable.bg_video_guide_center_arrow)
            textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            val popup = NonModalPopup(textView)
            popup.showCenterUp(mTvSpokenText, yOffsetDp = dpToPxInt(20))
        }
    }

    /**
     * Read once per fragment instance. When true, every guide in showGuide's chain is skipped.
     */
    private val isShowedReport by lazy {
        AccountModule.instance.getBoolean("learn.bool.showed_pronunciation_report", false)
    }

    /**
     * Shows the guide keyed by name the first time for this user and then marks it shown.
     * Dismissing the current popup first keeps one guide on screen, and because
     * PopupWindow.dismiss runs the dismiss listener, this can itself advance the dismissed guide's
     * chain. A call that shows nothing falls through to showWordGuide, which returns early once
     * its own flag is set.
     */
    private fun showGuide(name: String) {
        if (getHostActivity().let { it.isFinishing || it.isDestroyed } || isDetached) {
            return
        }
        dismissPopups()
        var isShown = false

        // The flag is stored even when name matches no branch below.
        if (!(UserSpHelper.getBooleanForUser(name) || isShowedReport)) {
            when (name) {
                "guide.bool.showed_my_record" -> {
                    val popup = ArrowUpPopup(mRecordControlView, AppContextHolder.getString(R.string.learn_guide_my_record), 1500, dpToPxInt(24))
                    popup.showBelowAnchor2(mRecordControlView.mBtnScoreAudio)
                    popup.setOnDismissListener {
                        // Closing the my-recording guide leads to the record-again guide.
                        restoreAutoPlay()
                        showGuide("guide.bool.showed_tap_record_again")
                    }
                    popupWindow = popup
                    isShown = true
                }

                "guide.bool.showed_original_record" -> {
                    val popup = ArrowUpPopup(mRecordControlView, AppContextHolder.getString(R.string.learn_guide_original_record), 1500, dpToPxInt(24))
                    // Blocks the record, original, my-recording and back buttons while this guide
                    // is up.
                    popup.addDisabledViews(mRecordControlView.mBtnStartRecord, mRecordControlView.mBtnOriginalAudio as View,
                            mRecordControlView.mBtnScoreAudio as View, mBtnBack)
                    popup.showBelowAnchor2(mRecordControlView.mBtnOriginalAudio)
                    popup.setOnDismissListener {
                        restoreAutoPlay()
                        // Closing this guide leads to the tap-to-record dialog.
                        showGuide("guide.bool.showed_tap_record")
                    }
                    popupWindow = popup
                    isShown = true
                }

                "guide.bool.showed_tap_record_again" -> {
                    val popup = ArrowDownPopup(mRecordControlView, AppContextHolder.getString(R.string.learn_guide_record_again), 1500)
                    popup.showAboveAnchor(mRecordControlView.mBtnStartRecord)
                    popup.setOnDismissListener {
                        restoreAutoPlay()
                        showWordGuide()
                    }
                    popupWindow = popup
                    isShown = true
                }

                "guide.bool.showed_tap_record" -> {
                    // This guide is a dialog rather than a popup, so it is kept in guideDialog and
                    // dismissed separately.
                    val guide = TapToRecordGuideDialog.newInstance()
                    guide.setDismissCallback {
                        restoreAutoPlay()
                    }
                    guide.highlightView = mRecordControlView.mBtnStartRecord
                    guide.showWithFlags(childFragmentManager, "guide.bool.showed_tap_record", true, true)
                    guideDialog = guide
                    isShown = true
                }

                "guide.bool.showed_tap_stop_record" -> {
                    val popup = ArrowDownPopup(mRecordControlView, AppContextHolder.getString(R.string.learn_guide_tap_stop_record))
                    popup.showAboveAnchor(mRecordControlView.mRecordWaveformView)
                    popup.setOnDismissListener {
                        restoreAutoPlay()
                    }
                    popupWindow = popup
                    isShown = true
                }
            }

            // A visible guide hides the next button; each dismiss callback restores it from
            // autoPlay.
            if (isShown) {
                notifyParentStopped()
            }
            UserSpHelper.putBooleanForUser(name, true)
        }
        if (!isShown) {
            showWordGuide()
        }
    }

    private fun notifyParentStopped() {
        val parent = parentFragment
        if (parent is EpisodePracticeFragment) {
            parent.setNextButtonVisible(false)
        }
    }

    private fun restoreAutoPlay() {
        setAutoPlay(autoPlay)
    }

    /**
     * Writes the score, its color and its performance text into the score views. It then either
     * animates them in after a recording or shows them at once for a loaded attempt.
     */
    private fun showScore(score: Int, animate: Boolean) {
        with(mRecordControlView) {
            mBtnScoreAudio?.setScore(score)
        }

        // Stops a set that is still running, so two sets never animate the same views.
        scoreAnimatorSet?.cancel()

        val scoreColor = DrawUtils.getScoreColor(score)
        val performance = getPerformanceText(score)
        val animators = ArrayList<Animator>()
        requireView().findViewById<CustomFontTextView>(R.id.tv_score).text = score.toString()
        requireView().findViewById<CustomFontTextView>(R.id.tv_score).setTextColor(scoreColor)
        requireView().findViewById<CustomFontTextView>(R.id.tv_performance).text = performance
        requireView().findViewById<CustomFontTextView>(R.id.tv_performance).setTextColor(scoreColor)
        // The performance text starts hidden on both paths; only the animated path brings it in
        // and takes it out again.
        requireView().findViewById<CustomFontTextView>(R.id.tv_performance).alpha = 0f


        // 录制之后需要播放动画
        if (animate) {
            requireView().findViewById<LinearLayout>(R.id.layout_score).alpha = 0f
            // A negative score, which marks a processing failure, leaves the block hidden and
            // starts no animation, so no guide follows.
            if (score < 0) {
                return
            }
            var delay = 0L

            // Non-empty text means a score from 40 to 100; lower scores get no sound, no log and
            // no encouragement animation.
            if (performance.isNotEmpty()) {
                pool?.play(correctSoundId, 1f, 1f, 1, 0, 1f)
                val randigStr = when (score) {
                    in 40..69 -> "1"
                    in 70..80 -> "2"
                    in 81..90 -> "3"
                    in 91..100 -> "4"
                    else -> ""
                }

                doParentUmsAction("pop_encourage", UmsParam("encourage_feedback", randigStr))
                // The animators play in sequence. For a score of 85, the label pops in from 100 to
                // 300 ms and fades from 700 to 900 ms, then the score block scales in from 980 to
                // 1180 ms. For a score of 30, only the block animates, from 0 to 200 ms.
                delay = 80L
                val scoreAnimator = ObjectAnimator.ofPropertyValuesHolder(
                        requireView().findViewById<CustomFontTextView>(R.id.tv_performance),
                        PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, dpToPxF(68), 0f))
                scoreAnimator.duration = 200
                scoreAnimator.startDelay = 100
                animators.add(scoreAnimator)
                // Alpha is given only an end value, so the fade starts from the alpha the pop-in
                // left.
                val fadeOutAnimator = ObjectAnimator.ofPropertyValuesHolder(requireView().findViewById<CustomFontTextView>(R.id.tv_performance),
                        PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f))
                fadeOutAnimator.duration = 200
                fadeOutAnimator.startDelay = 400
                animators.add(fadeOutAnimator)
            }

            val animator = ObjectAnimator.ofPropertyValuesHolder(
                    requireView().findViewById<LinearLayout>(R.id.layout_score),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f))
            animator.duration = 200
            animator.startDelay = delay
            animators.add(animator)

            val scoreAnimatorSet = AnimatorSet()
            scoreAnimatorSet.playSequentially(animators)
            // Cancel and natural end both lead to the "my record" guide, once: a cancelled
            // animation ends too, so an interrupted one still moves the guide chain forward.
            scoreAnimatorSet.addListener(object : EmptyAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    showGuide("guide.bool.showed_my_record")
                }
            })
            scoreAnimatorSet.start()

            this.scoreAnimatorSet = scoreAnimatorSet

        }
        // 读取记录需要直接显示无需动画
        else {
            // Resets alpha, translation and scale to their full values, so a cancelled set cannot
            // leave the block faded or half scaled.
            requireView().findViewById<LinearLayout>(R.id.layout_score).alpha = 1f

            requireView().findViewById<LinearLayout>(R.id.layout_score).translationY = 0f

            requireView().findViewById<LinearLayout>(R.id.layout_score).scaleX = 1f
            requireView().findViewById<LinearLayout>(R.id.layout_score).scaleY = 1f
        }
    }

    private fun resetScoreViews() {
        // Called on record start; the cancel also fires the set's end listener, as noted in
        // showScore.
        scoreAnimatorSet?.cancel()
        requireView().findViewById<LinearLayout>(R.id.layout_score).alpha = 0f
        requireView().findViewById<CustomFontTextView>(R.id.tv_performance).alpha = 0f
    }

    /**
     * The bands are inclusive: 69 gives fighting, 70 and 80 give good, and 81 gives great. Scores
     * below 40 or above 100 give empty text, which showScore treats as no encouragement.
     */
    private fun getPerformanceText(score: Int): String {
        return when (score) {
            in 40..69 -> AppContextHolder.getString(R.string.score_fighting)
            in 70..80 -> AppContextHolder.getString(R.string.score_good)
            in 81..90 -> AppContextHolder.getString(R.string.score_great)
            in 91..100 -> AppContextHolder.getString(R.string.score_perfect)
            else -> ""
        }
    }

    /**
     * Skipped while the activity is finishing; otherwise it closes both kinds of guide and clears
     * their references.
     */
    private fun dismissPopups() {
        if (!getHostActivity().isFinishing) {
            popupWindow?.dismiss()
            popupWindow = null
            guideDialog?.dismiss()
            guideDialog = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Halts playback and asks the recorder to stop when the fragment leaves the foreground.
        mLingoPlayer.pause()
        mPracticeRecorder.stop()
    }

    /**
     * Set only for sentences with audio; onDestroyView checks this before detaching.
     */
    private lateinit var mRecordControlView: RecordControlView<RecordMeta, ScorerProcessResult>
    /**
     * The current popup guide, shared by showGuide and dismissPopups.
     */
    private var popupWindow: PopupWindow? = null
    private var guideDialog: BaseGuideDialogFragment? = null
    /**
     * The learner's latest playback file, from the database or from the last scored attempt.
     */
    private var recordPath: String? = null
    private var pool: SoundPool? = null
    /**
     * Stays 0 when loading the asset failed.
     */
    private var correctSoundId: Int = 0
    private var scoreAnimatorSet: AnimatorSet? = null
    /**
     * The last listener added by playOriginalAudio, removed before the next one is added.
     */
    private var originalAudioListener: PlayerEventListener? = null

    /**
     * The last value passed to setAutoPlay; restoreAutoPlay re-applies it after a guide closes.
     */
    private var autoPlay = false
    private lateinit var mSentence: SentenceModel
    private lateinit var mEpisode: EpisodeModel
    private lateinit var mTvSpokenText: TextView
    private lateinit var mTvLocalizedText: TextView

    /**
     * Ignores subscription, success and error alike, so the insert's outcome is dropped.
     */
    private class SaveRecordResultObserver : SingleObserver<Boolean> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onSuccess(t: Boolean) {
        }

        override fun onError(e: Throwable) {
        }
    }


    companion object {

        /**
         * Packs both models into the arguments bundle under the keys "sentence" and "episode".
         */
        fun newInstance(sentenceModel: SentenceModel, episodeModel: EpisodeModel): LearnSpeakingFragment {
            val fragment = LearnSpeakingFragment()
            val bundle = Bundle()
            bundle.putParcelable("sentence", sentenceModel)
            bundle.putParcelable("episode", episodeModel)
            fragment.arguments = bundle
            return fragment
        }

    }
}
