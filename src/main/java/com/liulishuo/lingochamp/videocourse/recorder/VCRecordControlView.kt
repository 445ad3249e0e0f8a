/*
 * A FrameLayout that runs the dubbing controls for one video-course sentence at a time. It
 * switches between three sub-layouts: before recording, recording (avatar, countdown ring and
 * waveform) and performance (stars and score label). bindRecorder supplies the recorder and
 * sentence list, and showSentence enables the buttons for one index. The start button leads to
 * showCountDownGuide and then startRecording; the recorder's callbacks come back through
 * RecordCallbackAdapter to triggerUpdateRecordUi. One-time guide popups are chained through
 * dismiss listeners and gated by AdminConfig flags, and bindCourseProcessFragment must run before
 * any guide or recording path touches the lateinit fragment.
 */
package com.liulishuo.lingochamp.videocourse.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.prefs.AdminConfig
import app.recorder2.ScorerProcessResult
import app.util3.dpToPxInt
import app.util3.setDebouncedClickListener
import analytics.UmsActionSink
import com.liulishuo.center.helper.UserHelper
import com.liulishuo.center.recorder.base.BaseRecorder
import com.liulishuo.center.recorder.base.DefaultRecordListener
import com.liulishuo.center.recorder.base.RecordConfig
import com.liulishuo.center.recorder.scorer.SentenceScorerInput
import com.liulishuo.center.utils.guideKey
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.VideoCourseLogger
import com.liulishuo.lingochamp.videocourse.dialog.TimeCountDownGuideDialog
import com.liulishuo.lingochamp.videocourse.fragment.VideoCourseProcessFragment
import com.liulishuo.lingochamp.videocourse.model.VideoSentenceModel
import com.liulishuo.lingochamp.videocourse.utils.VCUtil
import com.liulishuo.lingochamp.videocourse.utils.VideoCourseConfig
import com.liulishuo.lingochamp.videocourse.widget.VCScoreAudioPlayerButton
import glide.image.ImageLoader
import com.liulishuo.ui.utils.DrawUtils
import com.liulishuo.ui.utils.ScreenUtils
import com.liulishuo.ui.widget.CustomFontTextView
import com.liulishuo.ui.widget.RoundImageView
import com.liulishuo.ui.widget.RoundProgressBar
import com.liulishuo.ui.widget.ShadowLayout
import com.liulishuo.ui.widget.WaveformView
import popup.NonModalPopup
import kotlin.math.round

class VCRecordControlView<T : RecordConfig, K : ScorerProcessResult> :
    FrameLayout {

    /**
     * Views looked up by id, filled lazily by findCachedView and never cleared, so each id is
     * searched at most once after it is first found.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Read by resetListenAgainState: when true, the start-record guide is not shown after the
     * listen-again popup closes.
     */
    var replayClicked = false

    internal var updateUiListener: UpdateUiListener? = null

    internal var recordListener: DefaultRecordListener<T, K>? = null

    /**
     * A single adapter instance, so that removeListener in bindRecorder and unregisterListener
     * removes the same object that addListener registered.
     */
    private val recordCallback = RecordCallbackAdapter()

    private var recorder: BaseRecorder<T, K>? = null

    /**
     * Changed only by showSentence, after its bounds check; startRecording, the countdown and the
     * back and next buttons all use it.
     */
    private var sentenceIndex = 0

    private var sentences: List<VideoSentenceModel> = emptyList()

    private var countDownTimer: CountDownTimer? = null

    /**
     * True from the moment the listen-again guide is scheduled until 100 ms after it is dismissed.
     * While true, showListenAgainGuideIfNeeded does not also show the start-record guide.
     */
    private var listenAgainGuideShowing = false

    internal var slowMode = false

    /**
     * Set by bindCourseProcessFragment. The guide chain and the count-down dialog read it, and
     * would throw UninitializedPropertyAccessException if it were not yet bound.
     */
    private lateinit var courseProcessFragment: VideoCourseProcessFragment

    private lateinit var guideTopAlignView: View

    var mUmsAction: UmsActionSink? = null

    private lateinit var mBtnStartRecord: View

    lateinit var mIvReplay: ImageView

    lateinit var mBtnScoreAudio: VCScoreAudioPlayerButton

    private lateinit var mTvBack: ImageView

    private lateinit var mTvNext: ImageView

    private lateinit var startRecordShadow: ShadowLayout

    private lateinit var beforeRecordingLayout: ConstraintLayout

    private lateinit var recordingLayout: ConstraintLayout

    private lateinit var performanceLayout: ConstraintLayout

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // The default layout is used unless the XML sets controller_layout_id. Any replacement
        // layout must provide every id bound below, because these are non-null properties.
        var layoutId: Int = R.layout.view_video_course_operate_area
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.RecordControlView, 0, 0)
            try {
                layoutId = a.getResourceId(R.styleable.RecordControlView_controller_layout_id,
                    layoutId)
            } finally {
                // Recycled in finally so the TypedArray is released even if the lookup throws.
                a.recycle()
            }
        }
        val inflater = LayoutInflater.from(context)
        // Inflated with this view as root, so the layout's children become direct content of this
        // FrameLayout.
        inflater.inflate(layoutId, this)

        beforeRecordingLayout = findViewById(R.id.cl_before_recording)
        bindViews()
        recordingLayout = findViewById(R.id.cl_recording)
        performanceLayout = findViewById(R.id.cl_performance)

    }


    /*  ---------------------------------------- 引导 ---------------------------------------- */

    private fun showNextSentenceArrowGuide() {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.setText(R.string.lingovideo_nextsentence_guide)
        textView.setTextAppearance(textView.context, R.style.title_regular)
        textView.setTextColor(DrawUtils
            .getColor(R.color.text_bw_contrast4))
        textView.setBackgroundResource(R.drawable.bg_video_guide_right_arrow)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        val popup = NonModalPopup(textView)
        popup.setOnDismissListener { onNextSentenceGuideDismissed() }
        // Measured before showing so that measuredWidth is known when the offset is computed. For
        // example, a 300 px popup over a 120 px button gives -150 + 120 = -30 as the second
        // argument.
        textView.measure(with(popup) { ViewGroup.LayoutParams.WRAP_CONTENT.toMeasureSpec() },
            with(popup) { ViewGroup.LayoutParams.WRAP_CONTENT.toMeasureSpec() })
        popup.showCenterUp(mTvNext,
            -textView.measuredWidth / 2 + mTvNext.width)
    }

    private fun enableStartRecordButton() {
        mBtnStartRecord.isClickable = true
    }

    private fun onNextSentenceGuideDismissed() {
        // Last link of the next-sentence guide chain: the fragment decides whether its word guide
        // appears next.
        courseProcessFragment.showWordGuideIfNeeded()
    }

    private fun onMyAudioGuideDismissed() {
        // 显示“下一句”按钮引导
        showNextSentenceGuide()
        // Re-enables the start button that showMyAudioGuide made unclickable. It is posted so it
        // runs on a later main-thread message, after the dismiss handling.
        mBtnStartRecord.post { enableStartRecordButton() }
    }

    private fun showStartRecordArrowGuide() {
        val tv = TextView(context)
        tv.gravity = Gravity.CENTER
        tv.setText(R.string.lingovideo_record_guide)
        tv.setTextAppearance(tv.context, R.style.title_regular)
        tv.setTextColor(DrawUtils.getColor(R.color.text_bw_contrast4))
        tv.setBackgroundResource(R.drawable.bg_video_guide_center_arrow)
        tv.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Caps the bubble at two thirds of the screen, e.g. 1080 px wide gives 723 px, so long
        // translations wrap.
        tv.maxWidth = (ScreenUtils.getScreenWidth() * 0.67f).toInt()
        NonModalPopup(tv).showCenterUp(startRecordShadow, dpToPxInt(6))
    }

    /**
     * Shows the mic-button arrow at most once: the flag is written before the popup is posted, so
     * a second call returns early.
     */
    private fun showStartRecordGuide() {
        val guideBoolKey = guideKey("guide.bool.showed_vc_start_record_guide")
        if (AdminConfig.getBoolean2(guideBoolKey)) {
            return
        }
        AdminConfig.putAsync(guideKey("guide.bool.showed_vc_start_record_guide"), true)
        // guide for mic button
        startRecordShadow.post { showStartRecordArrowGuide() }
    }

    private fun showListenAgainGuide() {
        val tv = TextView(context)
        tv.gravity = Gravity.CENTER
        tv.setText(R.string.lingovideo_listen_again_guide)
        tv.setTextAppearance(tv.context, R.style.title_regular)
        tv.setTextColor(DrawUtils.getColor(R.color.text_bw_contrast4))
        tv.setBackgroundResource(R.drawable.bg_video_guide_center_arrow)
        tv.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv.maxWidth = (ScreenUtils.getScreenWidth() * 0.67f).toInt()
        val popup = NonModalPopup(tv)
        popup.showCenterUp(mIvReplay, dpToPxInt(6))
        // On dismissal, the reset waits 100 ms before deciding whether to chain the start-record
        // guide.
        popup.setOnDismissListener { postListenAgainGuideReset() }
    }

    private fun postListenAgainGuideReset() {
        postDelayed(Runnable { resetListenAgainState() }, 100L)
    }

    private fun resetListenAgainState() {
        // Users who tapped replay while the guide was up skip straight past the start-record hint.
        if (!replayClicked) {
            showStartRecordGuide()
        }
        listenAgainGuideShowing = false
    }

    @SuppressLint("RtlHardcoded")
    private fun showMyRecordGuide() {
        // Both branches end in showNextSentenceGuide: directly when the my-record guide was shown
        // before, or through the my-audio popup's dismiss listener the first time.
        if (AdminConfig.getBoolean2(guideKey("guide.bool.showed_vc_my_record_guide"))) {
            showNextSentenceGuide()
            return
        }
        AdminConfig.putAsync(guideKey("guide.bool.showed_vc_my_record_guide"), true)
        mBtnScoreAudio.post { showMyAudioGuide() }
    }

    @SuppressLint("RtlHardcoded") private fun showMyAudioGuide() {
        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.setText(R.string.lingovideo_myaudio_guide)
        textView.setTextAppearance(textView.context, R.style.title_regular)
        textView.setTextColor(DrawUtils
            .getColor(R.color.text_bw_contrast4))
        textView.setBackgroundResource(R.drawable.bg_video_guide_right_arrow)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // Bubble capped at 78% of screen width, e.g. 1080 px becomes 842 px.
        textView.maxWidth = (ScreenUtils.getScreenWidth() * 0.78f).toInt()
        val popup = NonModalPopup(textView)
        popup.setOnDismissListener { onMyAudioGuideDismissed() }
        textView.measure(with(popup) { ViewGroup.LayoutParams.WRAP_CONTENT.toMeasureSpec() },
            with(popup) { ViewGroup.LayoutParams.WRAP_CONTENT.toMeasureSpec() })
        popup.showCenterUp(mBtnScoreAudio,
            -textView.measuredWidth / 2 + mBtnScoreAudio.width)
        // 禁用 start record 的按钮直到提示框消失
        mBtnStartRecord.isClickable = false
    }

    @SuppressLint("RtlHardcoded")
    fun showNextSentenceGuide() {
        VideoCourseLogger.debug("VideoCourse", "showNextSentenceGuide")
        // The slow tip takes priority. Until the dubbing slow-tip flag is set, control is handed
        // to the fragment and neither the next-sentence arrow nor the word guide is shown here.
        if (!VideoCourseConfig.INSTANCE.getBoolean("vc.bool.vc_dubbing_slow_tip_showed", false)) {
            courseProcessFragment.showSlowTipIfNeeded()
            return
        }
        // Either this early return or the arrow popup's dismiss listener ends in
        // showWordGuideIfNeeded, so the word guide is always the next step.
        if (AdminConfig.getBoolean2(guideKey("guide.bool.showed_vc_next_sentence_guide"))) {
            courseProcessFragment.showWordGuideIfNeeded()
            return
        }
        AdminConfig.putAsync(guideKey("guide.bool.showed_vc_next_sentence_guide"), true)
        mTvNext.post { showNextSentenceArrowGuide() }
    }

    fun showListenAgainGuideIfNeeded() {
        if (AdminConfig.getBoolean2(guideKey("guide.bool.showed_vc_listen_again_guide"))) {
            // Once the listen-again guide has been seen, each call falls through to the
            // start-record guide, unless the listen-again popup is still open and will chain it on
            // dismissal.
            if (!listenAgainGuideShowing) {
                showStartRecordGuide()
            }
            return
        }
        listenAgainGuideShowing = true
        AdminConfig.putAsync(guideKey("guide.bool.showed_vc_listen_again_guide"), true)
        mIvReplay.post { showListenAgainGuide() }
    }

    /*  ---------------------------------------- 本页逻辑 ---------------------------------------- */

    @SuppressLint("SetTextI18n")
    private fun startCountDown(duration: Int) {
        // Fills the recording layout: avatar, ring progress from 0 up to duration in ms, and
        // remaining whole seconds. The initial label rounds to nearest, so 2400 ms shows "2 s" and
        // 2600 ms shows "3 s".
        findCachedView(R.id.iv_dubbing_avatar)?.let {
            ImageLoader.display(it as RoundImageView, UserHelper.getUser().avatar)
        }
        (findCachedView(R.id.prog_record_count_down) as RoundProgressBar?)?.max = duration
        (findCachedView(R.id.prog_record_count_down) as RoundProgressBar?)?.progress = 0
        (findCachedView(R.id.tv_vc_total_duraiton) as CustomFontTextView?)?.text =
            ((duration / 1000f + 0.5f).toInt()).toString() + " s"
        // Only one timer may run; a previous countdown is stopped before a new one replaces it.
        countDownTimer?.cancel()
        // Ticks every 30 ms; duration is in milliseconds and also becomes the ring's max.
        countDownTimer = object : CountDownTimer(duration.toLong(), 30) {
            // Progress is the elapsed time, duration minus l. The label divides l by 1000 in
            // integer math and then rounds up at .5, so l = 2400 gives 2 + 0.5 = 2.5, shown as "3
            // s".
            override fun onTick(l: Long) {
                (findCachedView(R.id.prog_record_count_down) as RoundProgressBar?)?.progress =
                    (duration - l).toInt()
                (findCachedView(R.id.tv_vc_total_duraiton) as CustomFontTextView?)?.text =
                    Math.round(l / 1000 + 0.5).toString() + " s"
            }

            override fun onFinish() {
                (findCachedView(R.id.prog_record_count_down) as RoundProgressBar?)?.progress =
                    duration
                // Only the recording layout is hidden; showing the next layout is left to
                // showPerformance or showSentence.
                recordingLayout.visibility = View.GONE
            }
        }.start()
    }

    private fun triggerUpdateRecordUi() {
        // The recording UI and countdown are shown only when a recorder is bound and its isPaused
        // is true; otherwise listeners get onRecordingStateIdle.
        if (recorder != null && recorder!!.isPaused) {
            beforeRecordingLayout.visibility = View.GONE
            recordingLayout.visibility = View.VISIBLE
            performanceLayout.visibility = View.GONE
            // In slow mode the countdown is lengthened by the slow rate: 3000 ms at rate 0.75
            // gives 4000 ms.
            startCountDown(
                if (slowMode) (getSentenceDurationMs(sentenceIndex) /
                        VideoCourseProcessFragment.currentSlowRate).toInt() else getSentenceDurationMs(
                    sentenceIndex))
            updateUiListener?.onRecordingStateActive()
        } else {
            updateUiListener?.onRecordingStateIdle()
        }
    }

    fun showPerformance(score: Int, displayCallBack: () -> Unit) {
        performanceLayout.visibility = View.VISIBLE
        beforeRecordingLayout.visibility = View.GONE
        recordingLayout.visibility = View.GONE
        (findCachedView(R.id.iv_performance_avatar) as RoundImageView?)?.let {
            ImageLoader.display(it, UserHelper.getUser().avatar)
        }
        // Stars are drawn at 24 dp each, and the label text and color are both derived from the
        // same 0..100 score.
        VCUtil.showStars(findCachedView(R.id.ll_vc_performance_star) as LinearLayout,
            score,
            dpToPxInt(24),
            dpToPxInt(24))
        (findCachedView(R.id.tv_vc_performance) as CustomFontTextView?)?.setTextColor(
            DrawUtils
                .getScoreColor(score))
        (findCachedView(R.id.tv_vc_performance) as CustomFontTextView?)?.text =
            VCUtil.getScoreLabel(score)
        (findCachedView(R.id.tv_vc_performance) as CustomFontTextView).postDelayed(Runnable {
            // The performance view stays on screen for 1000 ms before finishPerformance restores
            // the before-recording layout.
            finishPerformance(
                displayCallBack)
        }, 1000L)
    }

    private fun finishPerformance(displayCallBack: () -> Unit) {
        performanceLayout.visibility = View.GONE
        beforeRecordingLayout.visibility = View.VISIBLE
        recordingLayout.visibility = View.GONE
        // The caller's callback runs before the guide chain, so the my-record guide appears over
        // the restored before-recording layout.
        displayCallBack()
        showMyRecordGuide()
    }

    private fun startRecording() {
        recorder?.let {
            // Needs a non-empty list: sentenceIndex is kept in range by showSentence, but an empty
            // list would still make this lookup throw.
            val sentenceModel = sentences[sentenceIndex]
            val duration = sentenceModel.endAtMs - sentenceModel.startAtMs
            val testDuration: Long = if (slowMode) {
                (duration * (2 - VideoCourseProcessFragment.currentSlowRate)).toLong()
            } else {
                duration
            }
            // The rate the sentence was recorded at is stored on the model itself: the slow rate
            // in slow mode, otherwise 1.
            sentenceModel.recordRate = if (slowMode)
                VideoCourseProcessFragment.currentSlowRate.toFloat()
            else
                1f
            // The cast to T is unchecked at runtime, so the recorder's config type must accept a
            // SentenceRecordTask.
            it.setMeta(
                SentenceRecordTask(
                    SentenceScorerInput(sentenceModel.spokenText,
                        sentenceModel.scorerModelPath),
                    testDuration,
                    sentenceModel
                ) as T)
            // A tap during an ongoing recording only replaces the meta and does not restart the
            // recorder.
            if (!it.isRecording) {
                it.start3()
            }
        }
    }

    private fun showCountDownGuide() {
        val guideBoolKey = guideKey("guide.bool.showed_vc_count_down_guide")
        if (AdminConfig.getBoolean2(guideBoolKey)) {
            // After the first time, tapping start records immediately with no dialog.
            startRecording()
        } else {
            AdminConfig.putAsync(guideKey("guide.bool.showed_vc_count_down_guide"), true)
            val duration = getSentenceDurationMs(sentenceIndex)
            val questionMark: Float = if (slowMode) {
                // Seconds for the dialog, using kotlin.math.round, which rounds halves to even:
                // 2500 ms gives 2, 3500 ms gives 4, and 3000 ms at slow rate 0.75 gives 4.
                round(duration / VideoCourseProcessFragment.currentSlowRate / 1000f)
                    .toFloat()
            } else {
                round(duration / 1000f)
            }
            val durationInSec = questionMark.toInt()
            val dialog = TimeCountDownGuideDialog()
            dialog.anchorView = guideTopAlignView
            dialog.totalDuration = durationInSec
            // Recording starts only from the dialog's start callback, which also logs the
            // continue_record action.
            dialog.onStartCallback = {
                mUmsAction?.doUmsAction("continue_record")
                startRecording()
            }
            dialog.showWithFlags(
                courseProcessFragment.childFragmentManager
,
                "guide.bool.showed_vc_count_down_guide",
                true,
                true)
        }
    }


    private fun getSentenceDurationMs(idx: Int): Int {
        // An out-of-range index yields 0 rather than throwing. The Long difference is truncated to
        // Int.
        return if (idx in sentences.indices) {
            (sentences[idx].endAtMs - sentences[idx].startAtMs).toInt()
        } else {
            0
        }
    }

    private fun bindViews() {
        mBtnStartRecord = findViewById(R.id.btn_start_record)
        mIvReplay = findViewById(R.id.iv_vc_replay)
        mBtnScoreAudio = findViewById(R.id.btn_vc_score_audio_view)
        mTvBack = findViewById(R.id.btn_vc_back)
        mTvBack.setDebouncedClickListener {
            // The index is passed unclamped and may be -1 on the first sentence; showSentence
            // disables back at index 0 to prevent that.
            updateUiListener?.onPreviousSentence(sentenceIndex - 1)
        }
        mTvNext = findViewById(R.id.btn_vc_next)
        mTvNext.setDebouncedClickListener {
            updateUiListener?.onNextSentence((sentenceIndex + 1))
            // Tapping next counts as having seen the next-sentence guide, so its arrow is not
            // shown later.
            AdminConfig.putAsync(guideKey("guide.bool.showed_vc_next_sentence_guide"), true)
        }
        startRecordShadow = findViewById(R.id.sl_start_record)
        mBtnStartRecord.setDebouncedClickListener {
            // Starting a recording also marks the listen-again and start-record guides as seen, so
            // neither hint appears afterwards.
            showCountDownGuide()
            val listenAgainKey = guideKey("guide.bool.showed_vc_listen_again_guide")
            AdminConfig.putAsync(listenAgainKey, true)
            val startRecordKey = guideKey("guide.bool.showed_vc_start_record_guide")
            AdminConfig.putAsync(startRecordKey, true)
        }
    }

    private fun disableControls() {
        // The control state used after bindRecorder: the before-recording layout with every button
        // disabled and the score audio hidden, until showSentence enables them.
        beforeRecordingLayout.visibility = View.VISIBLE
        recordingLayout.visibility = View.GONE
        performanceLayout.visibility = View.GONE
        startRecordShadow.setShadowEnable(false)
        mBtnStartRecord.isEnabled = false
        mIvReplay.setImageResource(R.drawable.ic_vc_white_triangle)
        mIvReplay.isEnabled = false
        mBtnScoreAudio.visibility = View.GONE
        mTvBack.isEnabled = false
        mTvNext.setImageResource(R.drawable.selector_video_course_previous)
        mTvNext.isEnabled = false
    }

    fun bindRecorder(lingoRecorder: BaseRecorder<T, K>,
        sentences: List<VideoSentenceModel>) {
        this.sentences = sentences
        // The listener is moved only when the recorder instance changes, so rebinding the same
        // recorder does not add the adapter twice.
        if (recorder != lingoRecorder) {
            recorder?.removeListener(recordCallback)
            recorder = lingoRecorder
            lingoRecorder.addListener(recordCallback)
        }
        // Controls always start disabled here; callers must follow with showSentence to make them
        // usable.
        disableControls()
    }

    fun unregisterListener() {
        // Only detaches the callback; the recorder reference stays, so a later bindRecorder with
        // the same instance will not re-add the listener.
        recorder?.removeListener(recordCallback)
    }

    fun bindCourseProcessFragment(
        courseProcessFragment: VideoCourseProcessFragment,
        guideTopAlignView: View) {
        this.courseProcessFragment = courseProcessFragment
        this.guideTopAlignView = guideTopAlignView
    }

    /*  ---------------------------------------- api ---------------------------------------- */

    fun setRecordListener(recordListener: DefaultRecordListener<T, K>) {
        this.recordListener = recordListener
    }

    fun setUpdateUiListener(listener: UpdateUiListener) {
        updateUiListener = listener
    }

    fun setSlowMode(slowMode: Boolean) {
        this.slowMode = slowMode
    }

    fun showSentence(idx: Int) {
        beforeRecordingLayout.visibility = View.VISIBLE
        recordingLayout.visibility = View.GONE
        performanceLayout.visibility = View.GONE
        // The layouts are reset even when the index is rejected, but the buttons and sentenceIndex
        // keep their previous state.
        if (idx < 0 || idx >= sentences.size) {
            VideoCourseLogger.warn("VideoCourse", "VCRecordControlView sentenceIndex out of bounds")
            return
        }
        sentenceIndex = idx
        // Stops a running countdown left over from the previous sentence.
        countDownTimer?.cancel()
        startRecordShadow.setShadowEnable(true)
        mBtnStartRecord.isEnabled = true
        mTvNext.isEnabled = true
        mIvReplay.isEnabled = true
        mIvReplay.setImageResource(R.drawable.selector_iv_vc_replay)
        // Back is disabled on the first sentence, and next shows the end icon on the last one,
        // e.g. index 4 of 5.
        mTvBack.isEnabled = idx != 0
        if (idx == sentences.lastIndex) {
            mTvNext.setImageResource(R.drawable.ic_vc_end)
        } else {
            mTvNext.setImageResource(R.drawable.ic_vc_previous_normal)
        }
        val score = sentences[idx].record.score
        // A score in 0..100 marks the sentence as already recorded: the score-audio button is
        // shown and replay shrinks to 50 dp. Any other value hides it and uses the 72 dp replay.
        if (score in 0..100) {
            mBtnScoreAudio.visibility = View.VISIBLE
            mBtnScoreAudio.setUserAvatar(UserHelper.getUser().avatar)
            mIvReplay.layoutParams.height = dpToPxInt(50)
            mIvReplay.layoutParams.width = dpToPxInt(50)
            mIvReplay.setImageResource(R.drawable.selector_iv_vc_small_replay)
        } else {
            mBtnScoreAudio.visibility = View.GONE
            mIvReplay.layoutParams.height = dpToPxInt(72)
            mIvReplay.layoutParams.width = dpToPxInt(72)
            mIvReplay.setImageResource(R.drawable.selector_iv_vc_replay)
        }
    }

    /*  ---------------------------------------- listeners ---------------------------------------- */


    interface UpdateUiListener {
        /**
         * Idle and active are sent from triggerUpdateRecordUi after each record start or stop.
         */
        fun onRecordingStateIdle()
        fun onRecordingStateActive()
        /**
         * The previous and next indices come straight from sentenceIndex minus or plus one,
         * unclamped; the receiver must handle them going past either end.
         */
        fun onPreviousSentence(previousIdx: Int)
        fun onNextSentence(nextIdx: Int)
    }

    private inner class RecordCallbackAdapter : DefaultRecordListener<T, K>() {

        /**
         * Volume drives the waveform first, then is forwarded to the external listener if one is
         * set.
         */
        override fun onVolumeChanged(volume: Double) {
            (findCachedView(R.id.vc_wave_view) as WaveformView?)?.setAmplitude(volume)
            if (recordListener != null) {
                recordListener!!.onVolumeChanged(volume)
            }
        }

        /**
         * Process success is not forwarded to recordListener, unlike process stop.
         */
        override fun onProcessSuccess(meta: T, result: K) {
            super.onProcessSuccess(meta, result)
        }

        /**
         * The outer listener hears about start and stop before the control UI is refreshed.
         */
        override fun onRecordStop(meta: T, error: Throwable?, duration: Long, detail: String?) {
            if (recordListener != null) {
                recordListener!!.onRecordStop(meta, error, duration, detail)
            }
            triggerUpdateRecordUi()
        }

        override fun onRecordStart(meta: T) {
            if (recordListener != null) {
                recordListener!!.onRecordStart(meta)
            }
            triggerUpdateRecordUi()
        }

        override fun onProcessStop(meta: T, error: Throwable?, result: K?) {
            if (recordListener != null) {
                recordListener!!.onProcessStop(meta, error, result)
            }
        }
    }

    /*  ---------------------------------------- view cache ---------------------------------------- */

    fun findCachedView(viewId: Int): View? {
        // Only non-null results are cached, so an id missing from the layout is searched again on
        // every call.
        return viewCache[viewId] ?: let {
            findViewById<View>(viewId)?.also {
                viewCache[viewId] = it
            }
        }
    }
}
