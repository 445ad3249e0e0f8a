package com.liulishuo.lingochamp.pc.widget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.ProgressBar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.liulishuo.core_course.SessionType
import com.liulishuo.lingochamp.pc.util.LessonExerciseCache
import com.liulishuo.lingochamp.pc.util.PcLessonExercise

/**
 * Written from its callers (PcLessonExerciseActivity): the dialog covering a lesson while its
 * exercise is loaded. The lesson-content loader it hands over to is not in this tree, so load()
 * reports that as a failure to the callback.
 */
class PcLessonLoadingView(context: Context, val lessonType: SessionType.Enum) : Dialog(context) {

    interface Callback {
        fun onLoaded(exercise: PcLessonExercise)
        fun onFailed(error: Throwable)
    }

    init {
        setCancelable(false)
        setContentView(ProgressBar(context).apply { isIndeterminate = true })
        window?.setGravity(Gravity.CENTER)
    }

    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (isShowing) dismiss()
            }
        })
    }

    fun load(lessonId: String?, cache: LessonExerciseCache, callback: Callback) {
        callback.onFailed(UnsupportedOperationException("no lesson content loader for lesson $lessonId (index ${cache.getLessonIndex()})"))
    }

    companion object {
        fun create(context: Context, lessonType: SessionType.Enum) = PcLessonLoadingView(context, lessonType)
    }
}
