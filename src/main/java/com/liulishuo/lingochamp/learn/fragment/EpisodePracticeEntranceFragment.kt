/*
 * A dialog the user cannot dismiss that introduces a practice session. It shows the session number
 * and title, waits two seconds, then dismisses itself and calls showNextActivity on the parent
 * EpisodePracticeFragment. newInstance puts the lesson, as a Parcelable, and a flag into the
 * arguments, and readArguments restores them before initViews uses them. The flag decides whether
 * the second text line shows the raw title or the localized title. The completion and error paths
 * of the timer both hand over to the parent, so the practice moves on either way.
 */
package com.liulishuo.lingochamp.learn.fragment

import android.os.Bundle
import android.widget.TextView
import app.build.AppContextHolder
import app.build.RxSchedulers
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.lingochamp.learn.model.course.LessonModel
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.subscriber.NoOpObserver
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class EpisodePracticeEntranceFragment : BaseDialogFragment() {
    private var lesson: LessonModel? = null
    /**
     * When true, tv_session_title shows lesson.title instead of localizedTitle.
     */
    private var isTobCustomCourse = false

    companion object {
        fun newInstance(
            lesson: LessonModel,
            isTobCustomCourse: Boolean,
        ): EpisodePracticeEntranceFragment {
            return EpisodePracticeEntranceFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("lesson", lesson)
                    putBoolean("is_tob_custom_course", isTobCustomCourse)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.learn_fragment_practice_entrance

    override fun readArguments(savedInstanceState: Bundle?, args: Bundle?) {
        super.readArguments(savedInstanceState, args)
        // If the key is missing this is null, and the text falls back to session "1" with empty
        // titles.
        lesson = args?.getParcelable("lesson")
        isTobCustomCourse = args?.getBoolean("is_tob_custom_course", false) ?: false
    }

    override fun initViews() {
        super.initViews()
        isCancelable = false
        // The index is zero-based and is shown one-based: index 0 gives "1" and index 4 gives "5",
        // each paired with the localized title.
        findView<TextView>(R.id.tv_session).text =
            AppContextHolder.getString(
                R.string.learn_session_title,
                ((lesson?.index ?: 0) + 1).toString(),
                lesson?.localizedTitle ?: ""
            )

        // A missing lesson or a null title gives an empty string in either branch.
        findView<TextView>(R.id.tv_session_title).text =
            if (isTobCustomCourse) lesson?.title ?: ""
            else lesson?.localizedTitle ?: ""

        // Close automatically after a short delay and hand over to the parent
        addDisposable(
            Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(object : NoOpObserver<Long>() {
                    override fun onComplete() {
                        super.onComplete()
                        dismissAndNotifyParent()
                    }

                    // This mirrors onComplete so the parent still moves on if the timer fails.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissAndNotifyParent()
                    }
                })
        )
    }

    /**
     * The dialog is dismissed first, and the parent cast throws if the parent is missing or is not
     * an EpisodePracticeFragment.
     */
    private fun dismissAndNotifyParent() {
        dismiss()
        (parentFragment as EpisodePracticeFragment).showNextActivity()
    }
}
