/*
 * A dialog that offers a choice between practising the lesson again and starting its challenge,
 * and it is given a course id and a lesson id. newInstance stores both ids in the arguments
 * bundle, readArguments reads them back, and initViews sends them as page-tracking parameters and
 * wires two debounced buttons. "Try again" dismisses the dialog and asks the parent
 * EpisodePracticeFragment to clear user activities. "Start quiz" switches the hosting
 * LessonEpisodeActivity to the CHALLENGE episode type. Cancelling the dialog finishes the host as
 * well.
 */
package com.liulishuo.lingochamp.learn.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.EpisodeType
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.activity.LessonEpisodeActivity
import com.liulishuo.ui.fragment.BaseDialogFragment
import ums.UmsParam

class EpisodeChallengeEntranceFragment : BaseDialogFragment() {
    private var courseId: String? = null
    private var lessonId: String? = null

    companion object {
        /**
         * The keys "course_id" and "lesson_id" must match the ones read in readArguments, and a
         * null id is stored and read back as null.
         */
        fun newInstance(courseId: String?, lessonId: String?): EpisodeChallengeEntranceFragment {
            return EpisodeChallengeEntranceFragment().apply {
                arguments = Bundle().apply {
                    putString("course_id", courseId)
                    putString("lesson_id", lessonId)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.learn_fragment_challenge_entrance

    override fun readArguments(savedInstanceState: Bundle?, args: Bundle?) {
        super.readArguments(savedInstanceState, args)
        courseId = args?.getString("course_id")
        lessonId = args?.getString("lesson_id")
    }

    override fun initViews() {
        super.initViews()
        // The tracked ids come from readArguments, so if they are not filled first they are
        // tracked as null.
        setPageTrackInfo(
            "learn",
            "lesson_mode",
            UmsParam("course_id", courseId),
            UmsParam("lesson_id", lessonId)
        )
        findView<View>(R.id.btn_try_again).setDebouncedClickListener {
            doUmsAction("click_practice")
            dismiss()
            // This cast throws if the dialog is not shown as a child of EpisodePracticeFragment.
            val practiceFragment = parentFragment as EpisodePracticeFragment
            practiceFragment.clearUserActivities()
        }

        findView<View>(R.id.btn_start_quiz).setDebouncedClickListener {
            doUmsAction("click_challenge")
            dismiss()
            // This cast throws unless mContext is a LessonEpisodeActivity.
            val activity = mContext as LessonEpisodeActivity
            activity.switchEpisodeType(EpisodeType.Enum.CHALLENGE)
        }
    }

    /**
     * Cancelling ends the whole host screen, not just this dialog.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        mContext.finish()
    }
}
