package com.liulishuo.lingochamp.videocourse

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import java.util.concurrent.Executors
import testsupport.AppStart

/** Test steps for the video-course pages: find and wait for the texts they show, read the app's database. */
object VideoPages {
    val step: Duration = Duration.ofMillis(50)

    /** Room refuses the main thread: the test reads the app's database as the app does, off it. */
    fun <T> offMain(read: () -> T): T = Executors.newSingleThreadExecutor().submit(read).get()

    fun find(view: View, text: String): TextView? {
        if (view is TextView && view.isShown && text in view.text.toString()) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    fun shown(root: View, text: String) = AppStart.waitFor("\"$text\" shown", 30_000, step) { find(root, text) != null }
}
