package com.liulishuo.lingochamp.exercise

import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.liulishuo.core_course.ActivityCategory
import com.liulishuo.core_course.ActivityType
import com.liulishuo.core_course.PBAsset
import com.liulishuo.core_course.PBAudio
import com.liulishuo.core_course.PBCompActivity
import com.liulishuo.core_course.PBPicture
import com.liulishuo.lingochamp.exercise.base.data.ActivityData
import com.liulishuo.lingochamp.exercise.base.data.answerup.AnswerModel
import com.liulishuo.lingochamp.exercise.base.data.event.CCEvent
import app.event.AnswerCallback
import com.liulishuo.lingochamp.exercise.base.ui.ActivityDataListener
import com.liulishuo.lingochamp.exercise.base.ui.BaseCCFragment
import com.liulishuo.lingochamp.exercise.base.ui.BaseDarwinActivity
import com.liulishuo.lingochamp.exercise.base.ui.BaseDispatchAgent
import com.liulishuo.lingochamp.exercise.base.ui.FragmentFactory
import com.liulishuo.lingochamp.exercise.base.util.ActivityDecoder
import com.liulishuo.lingochamp.exercise.base.util.DefaultActivityDataMapper
import com.liulishuo.lingochamp.exercise.base.util.ExerciseType
import com.liulishuo.lq.Activity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAudioRecord
import testsupport.AppStart
import testsupport.AppTestRunner
import java.time.Duration

/**
 * A lesson host for the exercise tests, made the way the level test's host is: a BaseDarwinActivity
 * whose dispatch agent walks the exercises, each shown through FragmentFactory in content_layout,
 * its assets first fetched from the CDN through the host's download dialog.
 */
class LessonHost : BaseDarwinActivity(), ActivityDataListener {
    val results = mutableListOf<List<Any>>()
    /** The view begin/end events the dispatch agent hands to the host, as the level test's host receives them. */
    val events = mutableListOf<CCEvent>()
    val dispatcher by lazy {
        val eventListener = object : AnswerCallback {
            override fun onActivityEventGenerated(event: CCEvent, callback: Runnable) { events += event }
        }
        object : BaseDispatchAgent(exercises, eventListener, this@LessonHost, this@LessonHost) {
            override fun onResults(results: List<Any>) {
                this@LessonHost.results.add(results.toList())
                super.onResults(results)
            }
        }
    }
    var exercises: List<ActivityData> = emptyList()

    fun play(list: List<ActivityData>) {
        exercises = list
        getCenter().registerAgent(dispatcher)
        getCenter().registerAgent(progressAgent)
        getCenter().bindCountDownAgent(countDownAgent)
        downloadActivityResources(list.first())
    }

    override fun onActivityDataReady(activityData: ActivityData) {
        val fragment = FragmentFactory.create(activityData, activityData.config)
        countDownAgent.setDurationMillis(activityData.config.countdownDurationMillSecond)
        fragment.activityId = activityData.activityId
        fragment.activityType = activityData.order
        fragment.activityCategory = activityData.category
        supportFragmentManager.beginTransaction().replace(R.id.content_layout, fragment).commitAllowingStateLoss()
    }

    val shown: BaseCCFragment<*>? get() = supportFragmentManager.findFragmentById(R.id.content_layout) as? BaseCCFragment<*>

    companion object {
        private var host: LessonHost? = null

        /** Encodes each message as the server sends it (base64), maps it as the level test does, and plays them. */
        fun start(vararg activities: Activity): LessonHost {
            val data = activities.map {
                val encoded = Base64.encodeToString(Activity.ADAPTER.encode(it), Base64.DEFAULT)
                DefaultActivityDataMapper.instance.map(ActivityDecoder.decodeActivity(encoded), ExerciseType.LT, null)!!
            }
            return Robolectric.buildActivity(LessonHost::class.java).setup().get().also { host = it; it.play(data) }
        }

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
        fun tapText(host: LessonHost, text: String) {
            var view: View = waitFor("text '$text'") { host.shown?.view?.let { v -> findText(v, text) } }
            while (!view.isClickable && view.parent is View) view = view.parent as View
            view.performClick()
        }

        /** Taps the shown view with this id as a user would. */
        fun tapId(host: LessonHost, id: Int) {
            waitFor("view $id enabled") { host.shown?.view?.findViewById<View>(id)?.takeIf { it.isShown && it.isEnabled } }.performClick()
        }

        inline fun <reified T : View> findView(view: View): T? = findView(view, T::class.java)

        fun <T : View> findView(view: View, type: Class<T>): T? {
            if (type.isInstance(view)) return type.cast(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), type)?.let { return it }
            return null
        }

        /** The answer models each of the first n exercises handed to the lesson when it ended. */
        fun answers(host: LessonHost, n: Int): List<AnswerModel> =
            waitFor("$n results") { host.results.takeIf { it.size >= n } }.map { it.filterIsInstance<AnswerModel>().single() }

        /** Waits for the next exercise's screen after the given one. */
        fun next(host: LessonHost, after: BaseCCFragment<*>?): BaseCCFragment<*> =
            waitFor("next exercise") { host.shown?.takeIf { it !== after && it.view != null } }

        fun cdn(name: String) = AppTestRunner.server.baseUrl() + "/cdn/" + name
        fun audio(id: String, media: String = "pc-hello.wav", text: String? = null): PBAudio =
            PBAudio.Builder().resource_id(id).url(cdn(media)).text(text).duration(500).build()
        /** A lesson line with its scorer resource, as the server sends spoken lines (media NAME.wav and NAME.scorer). */
        fun spokenAudio(id: String, media: String, text: String): PBAudio =
            PBAudio.Builder().resource_id(id).url(cdn("$media.wav")).text(text).spoken_text(text).duration(500)
                .scorer_url(cdn("$media.scorer")).scorer_filename("$media.scorer").build()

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
        fun record(host: LessonHost, voiceMillis: Int) {
            speak(voiceMillis)
            waitFor("recording") { host.shown?.view?.findViewById<View>(R.id.recording_layout)?.takeIf { it.isShown } }
            pass(3)
            tapId(host, R.id.recording_layout)
        }

        /** Plays two spoken exercises: the first answered with 2 s of voice, the second with silence; their answers. */
        fun spokenThenSilent(first: Activity, second: Activity): List<AnswerModel> {
            val host = start(first, second)
            val shown = next(host, null)
            record(host, 2000)
            next(host, shown)
            record(host, 0)
            return answers(host, 2)
        }

        fun picture(id: String, media: String = "cover-cafe.png"): PBPicture =
            PBPicture.Builder().resource_id(id).url(cdn(media)).build()

        fun activity(id: Long, type: ActivityType.Enum, comp: PBCompActivity.Builder,
                     audios: List<PBAudio> = emptyList(), pictures: List<PBPicture> = emptyList()): Activity =
            Activity.Builder().id(id).type(type).category(ActivityCategory.Enum.LEVEL_TEST)
                .content(Activity.Content.Builder()
                    .comprehension(comp.asset(PBAsset.Builder().audios(audios).pictures(pictures).build()).build())
                    .build())
                .index_in_session(0).build()
    }
}
