/*
 * Shows the subtitle for the current playback time as an English line, whose words open word
 * practice when tapped, and a localized line. Assigning sentenceList copies the list, sorts it by
 * start time and shows its first sentence. After that, each player event is taken as a time, and
 * showSentenceAt picks the sentence that has most recently started.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.liulishuo.engzo.language.LCLanguage
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.VideoSentenceModel
import com.liulishuo.lingochamp.videocourse.widget.youtube.VideoCoursePlayer
import com.liulishuo.ui.utils.DictTextClickAppender
import plugin.PluginRegistry

class DetailSentenceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), VideoCoursePlayer.PlayerEventListener {

    /**
     * The setter reads field[0], so assigning an empty list throws. The list is copied, so later
     * changes to the caller's list do not reach this view.
     */
    var sentenceList: MutableList<VideoSentenceModel> = mutableListOf()
        set(value) {
            field = value.toMutableList()
            if (field.size > 1) {
                field.sortWith(DetailSentenceStartComparator())
            }
            setEnText(field[0].text)
            setLocalText(field[0].localizedText)
        }

    val sentenceEn: TextView
    private val sentenceLocal: TextView

    /**
     * This value is read when a word is tapped, not when the text is set, so it can be assigned
     * after the sentences.
     */
    var courseId: String = ""

    // 字幕开始时间的偏移量
    var offset = 0

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.widget_detail_sentence, this)
        sentenceEn = findViewById(R.id.tv_sentence_en)
        sentenceLocal = findViewById(R.id.tv_sentence_local)
    }

    /**
     * 设置可点击查词的英文字幕
     */
    private fun setEnText(text: String) {
        sentenceEn.text = DictTextClickAppender.appendClickableWords(text) {
            PluginRegistry.getWord().launchWordPractice(context, it, "PREMIUM_COURSE", courseId, "DICT_DETAIL")
            true
        }
        // Without LinkMovementMethod, the clickable word spans would not receive taps.
        sentenceEn.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setLocalText(text: String?) {
        // An English UI leaves the local line untouched. Only a supported non-English language
        // updates it, and an unsupported one also leaves it as it was.
        when {
            LCLanguage.isEnglish -> return
            LCLanguage.isSupported -> {
                sentenceLocal.text = text
            }
        }
    }

    override fun onEvent(player: VideoCoursePlayer, event: Int) {
        // The event value is used directly as the playback time in milliseconds.
        showSentenceAt(event)
    }

    /**
     * 在时间线对应的区间显示字幕
     */
    fun showSentenceAt(time: Int) {
        // Picks the last sentence whose start plus offset is strictly before the time, which
        // relies on the sort done in the setter. With starts 0, 2000 and 5000 and offset 0, time
        // 3000 shows the second sentence and time 2000 shows the first. An empty list yields null
        // and changes nothing.
        val item: VideoSentenceModel? =
            sentenceList.lastOrNull { time > it.startAtMs + offset } ?: sentenceList.firstOrNull()
        item?.run {
            setEnText(item.text ?: "")
            setLocalText(item.localizedText)
        }
    }
}
