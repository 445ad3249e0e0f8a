package com.liulishuo.lingochamp.exercise

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.liulishuo.flutter_center.DartSide
import com.liulishuo.flutter_center.base.BaseFlutterActivity
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.lt.activity.LevelTestActivity
import com.liulishuo.lingochamp.lt.activity.LevelTestEnterActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import testsupport.AppStart
import java.time.Duration

/**
 * The exercise tests' steps: a new learner opens a level test from home's link (the server stand-in holds one
 * level test per exercise type, its part 1 an item to answer right, then one to answer wrong) and answers as a
 * user would.
 */
object Lesson {
    private var host: LevelTestActivity? = null

    /** A new account opens the level test of this level index from home's link and starts it. */
    fun open(levelIndex: Int): LevelTestActivity {
        AppStart.signUp()
        AppStart.installScorerModel()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val home = AppStart.launch("lesson-home") as BaseFlutterActivity
        DartSide(home).goLink("lingochamp://navigate/internal/pc_level_test?level_id=pc-level-${levelIndex + 1}&level=${levelIndex + 1}&star_count=3")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // taps within 600 ms of the start are dropped
        val enter = AppStart.next(LevelTestEnterActivity::class.java, 20_000, Duration.ofMillis(200))
        enter.findViewById<View>(com.liulishuo.lingochamp.lt.R.id.btn_start).performClick()
        return AppStart.next(LevelTestActivity::class.java, 20_000, Duration.ofMillis(200)).also { host = it }
    }

    val LevelTestActivity.shown: BaseCCFragment<*>? get() = supportFragmentManager.findFragmentById(R.id.content_layout) as? BaseCCFragment<*>

    fun <T : Any> waitFor(what: String, seconds: Int = 40, get: () -> T?): T {
        AppStart.waitForValue(what, seconds * 1000L, Duration.ofMillis(100), get)?.let { return it }
        host?.let { AppStart.report(it, "exercise-" + it.shown?.javaClass?.simpleName + "-" + what.filter { c -> c.isLetterOrDigit() }) }
        throw AssertionError("never got $what")
    }

    /** Lets the lesson run for the given simulated seconds (e.g. while the question audio plays). */
    fun pass(seconds: Int) {
        var left = seconds * 10
        waitFor("$seconds s") { if (--left <= 0) Unit else null }
    }

    fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps the shown text as a user would: on the view, or the nearest clickable view around it. */
    fun tapText(host: LevelTestActivity, text: String) {
        var view: View = waitFor("text '$text'") { host.shown?.view?.let { v -> findText(v, text) } }
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /** Taps the shown view with this id as a user would. */
    fun tapId(host: LevelTestActivity, id: Int) {
        waitFor("view $id enabled") { host.shown?.view?.findViewById<View>(id)?.takeIf { it.isShown && it.isEnabled } }.performClick()
    }

    inline fun <reified T : View> findView(view: View): T? = findView(view, T::class.java)

    fun <T : View> findView(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Waits for the next exercise's screen after the given one. */
    fun next(host: LevelTestActivity, after: BaseCCFragment<*>?): BaseCCFragment<*> =
        waitFor("next exercise") { host.shown?.takeIf { it !== after && it.view != null } }

    /** The scores the level test gave part 1's items (100 right, 0 wrong), once the part has ended. */
    fun scores(host: LevelTestActivity): List<Int> =
        waitFor("part 1 scores") { host.getDispatchListener().testActivities }.map { it.score }

    /** Makes the microphone hear a voice (a steady tone) for the given milliseconds of each take, then silence. */
    fun speak(millis: Int) {
        var take: Any? = null
        var sent = 0L
        ShadowAudioRecord.setSourceProvider { record -> // asked on every read: count samples per take (AudioRecord)
            if (record !== take) { take = record; sent = 0L }
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                    for (i in 0 until size / 2) {
                        val sample = if (sent < millis * 16L) (8000 * Math.sin(sent * 2 * Math.PI * 220 / 16000)).toInt() else 0
                        data[offset + 2 * i] = sample.toByte(); data[offset + 2 * i + 1] = (sample shr 8).toByte()
                        sent++
                    }
                    return size
                }
            }
        }
    }

    /** Recording starts by itself after the question; the user speaks (or not) and taps to stop. */
    fun record(host: LevelTestActivity, voiceMillis: Int) {
        speak(voiceMillis)
        waitFor("recording") { host.shown?.view?.findViewById<View>(R.id.recording_layout)?.takeIf { it.isShown } }
        pass(3)
        tapId(host, R.id.recording_layout)
    }

    /** Speaks the two items of a spoken level test: the first with 2 s of voice, the second with silence; their scores. */
    fun spokenThenSilent(levelIndex: Int): List<Int> {
        val host = open(levelIndex)
        val shown = next(host, null)
        record(host, 2000)
        next(host, shown)
        record(host, 0)
        return scores(host)
    }
}
