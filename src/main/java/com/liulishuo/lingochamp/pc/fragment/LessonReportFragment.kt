/*
 * Shows a lesson report as one centred TextView built in code: the lesson name, the score and a
 * row of stars, each on its own line.
 */
package com.liulishuo.lingochamp.pc.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.liulishuo.lingochamp.pc.model.PcLessonReportModel
import com.liulishuo.lingochamp.pc.util.PcLessonReportUtils

/**
 * Written from its callers (PCLessonReportActivity): shows the lesson, score and stars of the
 * PcLessonReportModel passed in the arguments under "LESSON_REPROT_MODEL".
 */
class LessonReportFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments or model leave model null, giving an empty page.
        val model = arguments?.getParcelable<PcLessonReportModel>("LESSON_REPROT_MODEL")
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            // Score 80 gets 2 stars, so the text reads the name, 80 and ★★.
            text = model?.let { "${it.lesson.name}\n${it.score}\n${"★".repeat(PcLessonReportUtils.calculateStars(it))}" } ?: ""
        }
    }

    companion object {
        fun newInstance(bundle: Bundle?) = LessonReportFragment().apply { arguments = bundle }
    }
}
