/*
 * Builds the report view in code: a ScrollView holding a vertical LinearLayout, with an optional
 * lesson-title row followed by one row per sentence. newInstance stores the activity's extras
 * unchanged as the arguments, and onCreateView reads "lesson_model" and "user_sentence_array"
 * straight from them.
 */
package com.liulishuo.lingochamp.learn.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.liulishuo.lingochamp.learn.model.course.LessonModel
import com.liulishuo.lingochamp.learn.model.usercourse.UserSentenceModel

/**
 * The pronunciation report PronunciationReportActivity shows: the lesson title, then each spoken
 * sentence with its score, from the extras the activity's launch writes.
 */
class PronunciationReportFragment : Fragment() {

    companion object {
        fun newInstance(extras: Bundle?) = PronunciationReportFragment().apply { arguments = extras }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Without a LessonModel under "lesson_model", no title row is added.
        arguments?.getParcelable<LessonModel>("lesson_model")?.let {
            list.addView(TextView(context).apply { text = it.title; textSize = 20f })
        }
        // Elements that are not UserSentenceModel are skipped, and a missing array adds no rows.
        arguments?.getParcelableArray("user_sentence_array")?.filterIsInstance<UserSentenceModel>()?.forEach {
            // A null sentence text leaves only the score after the two spaces, e.g. "  85".
            list.addView(TextView(context).apply { text = "${it.sentenceModel.text.orEmpty()}  ${it.score}" })
        }
        // A ScrollView takes a single child, so all rows go into the list first.
        return ScrollView(context).apply { addView(list) }
    }
}
