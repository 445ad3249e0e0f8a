/*
 * Shows a single English subtitle line drawn as stroke text, chosen by playback time. Assigning
 * sentenceList copies the list, sorts it by start time and shows its first sentence. Each player
 * event is then taken as a time and passed to showSentenceAt.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.VideoSentenceModel
import com.liulishuo.lingochamp.videocourse.widget.youtube.VideoCoursePlayer
import com.liulishuo.ui.widget.StrokeTextView

class FloatStrokeSentenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), VideoCoursePlayer.PlayerEventListener {

    /**
     * Assigning an empty list throws at field[0]. The copy keeps the caller's list separate from
     * this view.
     */
    var sentenceList: MutableList<VideoSentenceModel> = mutableListOf()
        set(value) {
            field = value.toMutableList()
            if (field.size > 1) {
                field.sortWith(FloatStrokeStartComparator())
            }
            setEnText(field[0].text)
        }

    private val sentenceEn: StrokeTextView

    var courseId: String = ""

    // 字幕开始时间的偏移量
    var offset = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.widget_video_sentence, this)
        sentenceEn = findViewById(R.id.tv_sentence_en)
    }

    /**
     * 显示描边的英文字幕
     */
    private fun setEnText(text: String) {
        sentenceEn.setStrokeText(text)
    }

    override fun onEvent(player: VideoCoursePlayer, event: Int) {
        showSentenceAt(event)
    }

    /**
     * 在时间线对应的区间显示字幕
     */
    fun showSentenceAt(time: Int) {
        // Takes the last sentence whose start plus offset is strictly before the time, or else the
        // first. With offset 500, starts 0 and 1000, and time 1200, the first sentence shows,
        // since 1500 is not before 1200. An empty list changes nothing.
        val item: VideoSentenceModel? =
            sentenceList.lastOrNull { time > it.startAtMs + offset } ?: sentenceList.firstOrNull()
        item?.run {
            setEnText(item.text ?: "")
        }
    }
}
