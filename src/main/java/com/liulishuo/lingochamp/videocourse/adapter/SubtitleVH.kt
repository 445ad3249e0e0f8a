/*
 * Renders one subtitle sentence in a RecyclerView row: the spoken text, the localized text or
 * both, plus a row of score stars and a mask view. bind stores the chosen language first, because
 * bindText reads that field to decide which text views to show and fill. When showMask is true,
 * the texts get a trailing clickable report icon that sends the sentence and its translation to
 * the callback. The texts are clickable only then, and not while recording or compounding. bind
 * also adds or removes a tagged 250 dp blank view at the end of the row on demand.
 */
package com.liulishuo.lingochamp.videocourse.adapter

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.build.AppContextHolder
import app.util3.dpToPxInt
import androidx.core.text.HtmlCompat
import com.liulishuo.center.span.ClickableImageSpan
import com.liulishuo.center.span.ClickableMovementMethod
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.lingochamp.videocourse.model.VideoSentenceModel
import com.liulishuo.lingochamp.videocourse.utils.ProcessState
import com.liulishuo.lingochamp.videocourse.utils.VCUtil
import com.liulishuo.lingochamp.videocourse.widget.VideoCourseScrollSubtitleView
import com.liulishuo.ui.utils.DictTextClickAppender

class SubtitleVH(parent: ViewGroup, private val callback: VideoCourseScrollSubtitleView.OnClickCallBack?,
                 private val filter: ((String) -> Boolean)?) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_video_course_subtitle, parent, false)) {

    private var language: VideoCourseScrollSubtitleView.SubTitleLanguage = VideoCourseScrollSubtitleView.SubTitleLanguage.BOTH

    private val spokenTv: TextView = itemView.findViewById<TextView>(R.id.tv_spoken_text)

    private val localizedTv: TextView = itemView.findViewById<TextView>(R.id.tv_localized_text)

    private val scoreStarLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.ll_score_star)

    private val maskView: View = itemView.findViewById<View>(R.id.subtitle_mask_view)

    fun bind(
        sentenceModel: VideoSentenceModel,
        language: VideoCourseScrollSubtitleView.SubTitleLanguage,
        isNeedAddSpace: Boolean,
        state: ProcessState,
        showMask: Boolean
    ) {
        this.language = language
        //set text
        bindText(sentenceModel, state, showMask)
        //set mask
        maskView.visibility = if (showMask) View.INVISIBLE else View.VISIBLE

        // While recording, the stars are cleared instead of being drawn. Otherwise showStars draws
        // them from the record's score, with 18 dp passed for both size arguments.
        if (state == ProcessState.RECORDING) {
            scoreStarLayout.removeAllViews()
        } else {
            //set score stars
            VCUtil.showStars(scoreStarLayout, sentenceModel.record.score, dpToPxInt(18), dpToPxInt(18))
        }

        // The tag is the only way the spacer is found again. Because it is added only when missing
        // and removed only when present, a recycled holder keeps at most one spacer.
        val lastSpaceView = itemView.findViewWithTag<View>("last_space_view")

        if (isNeedAddSpace) {
            if (lastSpaceView == null) {
                (itemView as ConstraintLayout).let {
                    val view = View(it.context)
                    view.tag = "last_space_view"
                    val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxInt(250))
                    it.addView(view, params)
                }
            }
        } else {
            if (lastSpaceView != null) {
                (itemView as ViewGroup).removeView(lastSpaceView)
            }
        }
    }

    private fun bindText(model: VideoSentenceModel, state: ProcessState, isMask: Boolean) {
        // In EN mode the icon is appended to the text that bindSpokenText has just set, so
        // bindSpokenText must run first. LOCAL hides the spoken view. In LOCAL and BOTH the icon
        // is appended to the localized text when masked.
        when (language) {
            VideoCourseScrollSubtitleView.SubTitleLanguage.EN -> {
                spokenTv.visibility = View.VISIBLE
                bindSpokenText(model)
                spokenTv.text = if (isMask) appendDetailIcon(model, spokenTv.text) else spokenTv.text
                localizedTv.visibility = View.GONE
            }
            VideoCourseScrollSubtitleView.SubTitleLanguage.LOCAL -> {
                spokenTv.visibility = View.GONE

                localizedTv.visibility = View.VISIBLE

                localizedTv.text = if (isMask) appendDetailIcon(model, model.localizedText) else model.localizedText
            }
            VideoCourseScrollSubtitleView.SubTitleLanguage.BOTH -> {
                spokenTv.visibility = View.VISIBLE
                bindSpokenText(model)
                localizedTv.visibility = View.VISIBLE

                localizedTv.text = if (isMask) appendDetailIcon(model, model.localizedText) else model.localizedText
            }
        }

        // The clickable spans are handled through ClickableMovementMethod. Setting null while
        // recording, while compounding or when unmasked leaves both the word spans and the icon
        // span without that handler.
        spokenTv.movementMethod = if(isDisable(state, isMask)) null else ClickableMovementMethod.instance
        localizedTv.movementMethod = if(isDisable(state, isMask)) null else ClickableMovementMethod.instance
    }

    private fun bindSpokenText(model: VideoSentenceModel) {
        // With no detail score text, the plain sentence text is used. Otherwise the HTML detail
        // text is parsed, trimmed and used instead. In both cases each word goes through the
        // filter, and a missing filter counts as false for every word.
        if (model.record.detailScoreText.isEmpty()) {
            spokenTv.text = DictTextClickAppender.appendClickableWords(model.text){
                filter?.invoke(it) ?: false
            }
        } else {
            spokenTv.text = DictTextClickAppender.appendClickableWords(
                HtmlCompat.fromHtml(model.record.detailScoreText, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()){
                filter?.invoke(it) ?: false
            }
        }
    }

    private fun isDisable(state: ProcessState, isMask: Boolean): Boolean {
        // For example, RECORDING with isMask true gives true, and any state with isMask false also
        // gives true. Clicks are enabled only when the row is masked and is neither recording nor
        // compounding.
        return state == ProcessState.RECORDING || state == ProcessState.COMPOUNDING || !isMask
    }

    private fun appendDetailIcon(sentence: VideoSentenceModel, origin: CharSequence): CharSequence {
        // A text that is a SpannableString already holding a ClickableImageSpan is returned
        // unchanged. Any other CharSequence always gets a new icon appended.
        if (origin is SpannableString) {
            val spans = origin.getSpans(0, origin.length, ClickableImageSpan::class.java)
            if (!spans.isNullOrEmpty()) return origin
        }
        // The drawable's bounds are set to its intrinsic size so the image span has a size to
        // measure and draw.
        val icon = ContextCompat.getDrawable(AppContextHolder.getContext(), R.drawable.bg_report_padding_drawable)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

        // A tap sends the spoken text and the localized text, each followed by a newline, to the
        // callback. With no callback, the tap does nothing.
        val span: ClickableImageSpan  = ClickableImageSpan(icon!!, 0, View.OnClickListener {
            callback?.onClick("${sentence.text}\n${sentence.localizedText}\n")
        })
        return SpannableStringBuilder().let {
            it.append(origin)
            it.append(" ")
            // The icon span covers the one space appended after the origin text. For an origin of
            // length 5, the space sits at index 5 and the span runs from 5 to 6.
            val pos = origin.length + 1
            it.setSpan(span, pos - 1, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            it
        }
    }
}
