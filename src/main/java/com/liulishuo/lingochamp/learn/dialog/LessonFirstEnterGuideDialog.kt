/*
 * Non-cancelable dialog that invites the user to start a lesson now or later. newInstance packs
 * the lesson and the custom-course flag into arguments, and readArguments unpacks them under the
 * same keys. The start button logs the lesson's course id, opens LessonEpisodeActivity for the
 * lesson and dismisses. The later button logs its own event and dismisses.
 */
package com.liulishuo.lingochamp.learn.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.activity.LessonEpisodeActivity
import com.liulishuo.lingochamp.learn.model.course.LessonModel
import ums.UmsParam

class LessonFirstEnterGuideDialog : com.liulishuo.ui.fragment.BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.learn_fragment_lesson_first_enter_guide

    private var lesson: LessonModel? = null
    /**
     * Nullable because args?.getBoolean yields null when there are no arguments. The launch call
     * turns null into false.
     */
    private var isTobCustomCourse: Boolean? = false

    override fun readArguments(savedInstanceState: Bundle?, args: Bundle?) {
        super.readArguments(savedInstanceState, args)
        // These keys must match the ones written in newInstance, or the values come back null or
        // false.
        lesson = args?.getParcelable("lesson")
        isTobCustomCourse = args?.getBoolean("is_tob_custom_course", false)
    }

    override fun initViews() {
        super.initViews()
        // With isCancelable false, back presses and outside taps do not close the dialog, so only
        // the two buttons can.
        isCancelable = false
        mContentView.findViewById<View>(R.id.btn_start).setDebouncedClickListener {
            // The logged course_id is null when no lesson was passed in.
            doParentUmsAction("click_ok", UmsParam("course_id", lesson?.courseId))
            // lesson may be null here and is passed on unchanged.
            LessonEpisodeActivity.startEpisodeChecked(mContext, lesson, isTobCustomCourse = isTobCustomCourse ?: false)
            dismiss()
        }
        mContentView.findViewById<View>(R.id.tv_later).setDebouncedClickListener {
            doUmsAction("click_do_it_later")
            dismiss()
        }

        setupTips(R.id.tv_tips)
    }

    private fun setupTips(id: Int) {
        mContentView.findViewById<TextView>(id).setText(R.string.learn_first_enter_guide_tips)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        /**
         * The model may be null. The flag is stored as a plain Boolean under
         * "is_tob_custom_course".
         */
        fun newInstance(model: LessonModel?, isTobCustomCourse: Boolean): LessonFirstEnterGuideDialog {
            val dialog = LessonFirstEnterGuideDialog()
            dialog.arguments = Bundle().apply {
                putParcelable("lesson", model)
                putBoolean("is_tob_custom_course", isTobCustomCourse)
            }
            return dialog
        }
    }
}
