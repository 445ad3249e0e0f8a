/*
 * Shows a vertically scrolling list of video subtitles and a language label that switches between
 * English, bilingual and local subtitles. When the user lifts a finger after scrolling, the
 * sentence index at the top of the list is passed to mSwitchCallBack. setSentences must be called
 * first: it loads the list into the SubtitleAdapter, records whether local text is usable, and
 * resets the subtitle mode. The language mode, the play position and the listeners all live in the
 * adapter, so each change here is followed by an adapter refresh.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.engzo.language.LCLanguage.SupportLanguage
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.adapter.SubtitleAdapter
import com.liulishuo.lingochamp.videocourse.model.VideoSentenceModel
import com.liulishuo.lingochamp.videocourse.utils.ProcessState
import com.liulishuo.ui.widget.CustomFontTextView
import analytics.UmsTracker
import java.util.Locale

class VideoCourseScrollSubtitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var languageView: CustomFontTextView
    private lateinit var subtitleRv: RecyclerView
    private lateinit var subtitleAdapter: SubtitleAdapter
    private var gestureDetector: GestureDetector
    var mSwitchCallBack: ((Int) -> Unit)? = null
    /**
     * Set by the scroll listener when the list moves and cleared on the next finger lift, so only
     * a lift that follows real movement reports a position.
     */
    private var scrolled: Boolean = false

    private var sentences: List<VideoSentenceModel> = emptyList()
    /**
     * setSentences sets this to true when any sentence has a null or empty localizedText.
     * isLocalizedSubtitle allows the local modes only while it is false, and it starts as true, so
     * no language qualifies before setSentences runs.
     */
    private var hasLocalizedText: Boolean = true
    private var language: String = Locale.ENGLISH.language.lowercase()
    private var subTitleLanguage: SubTitleLanguage = SubTitleLanguage.BOTH //默认显示双语
    private var umsContext: HashMap<String, String> = HashMap()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_video_scroll_subtitle, this, true)
        languageView = findViewById(R.id.tv_vc_language)
        languageView.setOnClickListener {
            switchLanguage(language)
            UmsTracker.onUserAction("click_subtitle", umsContext)
        }
        setupRecyclerView()
        gestureDetector = GestureDetector(context, GestureListener())
    }

    /**
     * These codes differ from the enum states: BOTH has state 0 but reports "2", EN reports "1"
     * and LOCAL reports "3".
     */
    fun getSubTitleUms(): String {
        return when (subTitleLanguage) {
            SubTitleLanguage.EN -> {
                "1"
            }
            SubTitleLanguage.BOTH -> {
                "2"
            }
            SubTitleLanguage.LOCAL -> {
                "3"
            }
        }
    }

    /**
     * The label uses the English display name, the stored language string, or both joined by " /
     * ", all uppercased.
     */
    private fun updateLanguageText(language: SubTitleLanguage) {
        when (language) {
            SubTitleLanguage.EN -> {
                languageView.text = SupportLanguage.en.displayName.uppercase()
            }
            SubTitleLanguage.BOTH -> {
                languageView.text = SupportLanguage.en.displayName.uppercase() +
                        " / " +
                        this.language.uppercase()
            }
            SubTitleLanguage.LOCAL -> {
                languageView.text = this.language.uppercase()
            }
        }
    }

    /**
     * Returning true makes the touch listener consume the ACTION_UP that completes a fling, so
     * RecyclerView's own onTouchEvent never receives it.
     */
    class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return true
        }
    }

    // 设置字幕
    private fun setupRecyclerView() {
        subtitleRv = findViewById(R.id.rv_subtitle)
        // Only the movement flag is used here; onScrollStateChanged just calls super.
        subtitleRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //判断RecyclerView滚动位置
                if (dx != 0 || dy != 0) {
                    scrolled = true
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Runs before RecyclerView handles each event, so the index reported on ACTION_UP is read
        // from the layout as it stands at that lift.
        subtitleRv.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (scrolled) {
                    scrolled = false
                    // This is the first item that fits wholly in view, or -1 when none does, for
                    // example when one sentence is taller than the list.
                    var rvPosition = (subtitleRv.layoutManager as LinearLayoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                    if (rvPosition != -1) {
                        mSwitchCallBack?.invoke(rvPosition)
                    } else {
                        // With no fully visible item, a position is reported only when the last
                        // sentence is showing. For 8 sentences with index 7 visible, the callback
                        // gets 7; otherwise nothing is reported.
                        val lastVisibleItemPosition = (subtitleRv.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                        if (lastVisibleItemPosition == sentences.size - 1) {
                            mSwitchCallBack?.invoke(sentences.size - 1)
                        }
                    }
                }
            }
            return@setOnTouchListener gestureDetector.onTouchEvent(event)
        }
        subtitleAdapter = SubtitleAdapter()
        subtitleRv.adapter = subtitleAdapter
        subtitleRv.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Unlike switchLanguage, this resets the mode instead of cycling it: BOTH when local subtitles
     * are allowed, EN otherwise.
     */
    private fun updateLanguage(language: String) {
        subTitleLanguage = if (isLocalizedSubtitle(language)) {
            SubTitleLanguage.BOTH
        } else {
            SubTitleLanguage.EN
        }
        updateLanguageText(subTitleLanguage)
        subtitleAdapter.setLanguage(subTitleLanguage)
        subtitleAdapter.notifyDataSetChanged()
    }

    /**
     * The language must equal one of ten SupportLanguage display names, and no sentence may lack
     * localizedText. An empty sentence list also passes the second test, because find returns
     * null.
     */
    private fun isLocalizedSubtitle(language: String): Boolean {
        return (language == SupportLanguage.pt.displayName
                || language == SupportLanguage.es.displayName
                || language == SupportLanguage.ja.displayName
                || language == SupportLanguage.ko.displayName
                || language == SupportLanguage.zh.displayName
                || language == SupportLanguage.vi.displayName
                || language == SupportLanguage.id.displayName
                || language == SupportLanguage.th.displayName
                || language == SupportLanguage.fr.displayName
                || language == SupportLanguage.de.displayName) && (!hasLocalizedText)
    }

    private fun switchLanguage(language: String) {
        subTitleLanguage = if (isLocalizedSubtitle(language)) {
            // This cycles by state, BOTH(0) to EN(1) to LOCAL(2) and back to BOTH: (2 + 1) % 3 =
            // 0.
            SubTitleLanguage.fromState((subTitleLanguage.state + 1) % 3)
        } else {
            SubTitleLanguage.EN
        }
        updateLanguageText(subTitleLanguage)
        subtitleAdapter.setLanguage(subTitleLanguage)
        subtitleAdapter.notifyDataSetChanged()
    }
    
    // 外部调用的方法
    fun setSentences(
            sentences: List<VideoSentenceModel>,
            language: String,
            processState: ProcessState,
            playIndex: Int
    ) {
        // This runs first so that hasLocalizedText is computed from the new list and not the old
        // one.
        updateSentences(sentences, processState, playIndex)
        hasLocalizedText = this.sentences.find {
            it.localizedText.isNullOrEmpty() } != null
        // The language is stored before updateLanguage because updateLanguageText reads
        // this.language for the label.
        this.language = language
        updateLanguage(language)
    }
    
    fun refreshItem(index: Int) {
        subtitleAdapter.notifyItemChanged(index)
    }
    
    /**
     * Marks the item as current in the adapter, puts it at the top with no offset, then rebinds
     * every row so the old and new current rows both redraw.
     */
    fun scrollToItem(index: Int) {
        subtitleAdapter.setCurrentIndex(index)
        (subtitleRv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
        subtitleAdapter.notifyDataSetChanged()
    }

    /**
     * Keeps the list for the last-index check in the touch listener, but leaves the subtitle mode
     * and hasLocalizedText unchanged.
     */
    fun updateSentences(
        sentences: List<VideoSentenceModel>,
        processState: ProcessState,
        playIndex: Int
    ) {
        this.sentences = sentences
        subtitleAdapter.replaceSentences(this.sentences, playIndex)
        subtitleAdapter.setProcessState(processState)
    }

    fun setClickEnable(enable: Boolean) {
        languageView.isClickable = enable
        subtitleRv.isClickable = enable
    }

    interface OnClickCallBack {
        fun onClick(sentenceEn: String)
    }

    fun setClickReport(onClickCallBack: OnClickCallBack) {
        subtitleAdapter.setListener(onClickCallBack)
    }

    fun setLookUpWordListener(clickSpanListener: (String) -> Boolean) {
        subtitleAdapter.setTextFilter(clickSpanListener)
    }

    /**
     * state is used only by switchLanguage's cycling and fromState.
     */
    enum class SubTitleLanguage(var state: Int) {
        BOTH(0),
        EN(1),
        LOCAL(2);
        companion object {
            /**
             * Any value outside 0..2 falls back to EN.
             */
            fun fromState(state: Int): SubTitleLanguage {
                return when (state) {
                    0 -> BOTH
                    1 -> EN
                    2 -> LOCAL
                    else -> EN
                }
            }
        }
    }

    // 埋点数据
    fun setUmsContext(hashMap: HashMap<String, String>) {
        // The caller's map itself is kept, not copied, so later changes to it appear in the next
        // "click_subtitle" event.
        umsContext = hashMap
    }

}
