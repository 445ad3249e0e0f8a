/*
 * Shows a present-style exercise screen of up to four pictures and an optional text line, then
 * drives spring and scale animations on those pictures alongside audio playback. show() inflates
 * the layout into the nested content container and loads the images, and it must run before any
 * other method, since it sets the lateinit views that the rest read. playAnimations and
 * deferAnimation turn a list of PicAnimation entries into Rx Completables, matching each entry to
 * a picture through a view tag. explainCompletable later fades in the explanation and scrolls the
 * ScrollView to the bottom.
 */
package com.liulishuo.lingochamp.exercise.present

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import app.util.childViews
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.ActivityConfig
import com.liulishuo.lingochamp.exercise.base.entity.AudioPlayerEntity
import com.liulishuo.lingochamp.exercise.base.entity.DarwinAudioPlayer
import com.liulishuo.lingochamp.exercise.base.entity.oneShot
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView
import com.liulishuo.ui.utils.DictTextClickAppender
import app.build.Rx1Schedulers
import glide.image.ImageLoader
import anim.AlphaAnimator
import anim.AnimUtils
import anim.ScaleAnimator
import plugin.PluginRegistry
import lookup.ExerciseLookup
import com.facebook.rebound.SpringSystem
import rx.Completable
import rx.CompletableEmitter
import rx.Emitter
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The audio source passed up here is a placeholder; playAnimations sets the real file through
 * setUrl before playing.
 */
class PicPlayerEntity(context: Context, private val data: Data, audioPlayerView: AudioPlayerView, private val contentView: ViewGroup, private val activityConfig: ActivityConfig) : AudioPlayerEntity(context, null, Uri.parse(""), audioPlayerView, DarwinAudioPlayer(context).apply { setAutoManaged(true) }) {

    companion object {
        /**
         * Picture slots in the inflated layout, in order: picture i goes into itemIds[i], and the
         * text goes into the slot after the last picture.
         */
        private val itemIds = intArrayOf(R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4)
        /**
         * startWith makes the timer run first, so the block runs on the main thread only after
         * delay milliseconds.
         */
        private fun delayedAction(delay: Long, block: () -> Unit) = Completable.fromCallable(block)
                .subscribeOn(AndroidSchedulers.mainThread())
                .startWith(Completable.timer(delay, TimeUnit.MILLISECONDS))

    }

    // picList may hold at most four entries, or three when text is set, because both index into
    // itemIds.
    data class Data(val layoutId: Int, val text: CharSequence?, val picList: List<Pic>, val showAll: Boolean, val gravity: Int, val explain: CharSequence?)

    private lateinit var dfView: ViewGroup
    private lateinit var nestedContentView: ViewGroup

    private var explainView: View? = null

    // One spring system drives every spring animation this entity starts.
    private val springSystem = SpringSystem.create()


    // Completes at once when there is no explanation; otherwise it completes only after the
    // fade-in finishes and the view has scrolled.
    private fun showExplainText(emitter: CompletableEmitter) {
        if (data.explain == null) {
            emitter.onCompleted()
        } else {
            val explainContent = data.explain
            explainView?.findViewById<TextView>(R.id.explain_content)?.setText(explainContent)
            // Alpha is reset to 0 before the view is made visible, so the fade starts from
            // transparent rather than flashing at full opacity.
            explainView?.alpha = 0F
            explainView?.visibility = View.VISIBLE
            AnimUtils.fadeIn(explainView!!, AnimUtils.defaultDuration()) {
                scrollDown(emitter)
            }
        }
    }

    private fun scrollDown(emitter: CompletableEmitter) {
        (contentView as? ScrollView)?.fullScroll(View.FOCUS_DOWN)
        emitter.onCompleted()
    }

    private fun scaleIn(springSystem: SpringSystem, imageView: View) {
        if (imageView is ImageView) {
            imageView.alpha = 1F
        }

        ScaleAnimator.create(springSystem)
                .target(imageView)
                .config(900, 10, 0.0)
                .from(0.9f)
                .animateTo(1.0)
    }

    private fun fadeInView(springSystem: SpringSystem, imageView: View) {
        // The spring starts from the view's current alpha. For ImageView that alpha is then forced
        // to 1.
        val startAlpha = imageView.alpha
        if (imageView is ImageView) {
            imageView.alpha = 1F
        }

        AlphaAnimator.create(springSystem)
                .target(imageView)
                .config(500, 60, 0.0)
                .from(startAlpha)
                .animateTo(1.0)
    }

    // Each animation becomes its own delayed Completable, and all of them run concurrently. A
    // missing view or an unknown name yields an already completed Completable. mergeDelayError
    // waits for every one and holds back any error until all have ended.
    private fun animationCompletable(animationList: List<PicAnimation>, isMultipleChoice: Boolean): Completable {
        val complete = animationList.map {

            findPicView(contentView, it.pictureId)?.let { view ->

                when (it.name) {
                    "fadeIn" -> {
                        // When isMultipleChoice is true, fade-in entries are skipped, but their
                        // speaking and focus entries still run.
                        if (!isMultipleChoice) {
                            delayedAction(it.delay) {
                                fadeInView(springSystem, view)
                            }
                        } else Completable.complete()

                    }
                    "speaking" -> delayedAction(it.delay) {
                        scaleIn(springSystem, view)
                    }
                    "focus" -> delayedAction(it.delay) {
                        pulseView(view)
                    }
                    else -> Completable.complete()
                }
            } ?: Completable.complete()
        }.let(Completable::mergeDelayError)
        return complete.oneShot()
    }

    // Depth-first search for the view tagged with the given picture id.
    private fun findPicView(view: View, id: String): View? {
        // Tags are set by showEntity from Pic.id; Kotlin == compares them with equals, so string
        // content must match.
        if (view.getTag(R.id.present_pic_id) == id) {
            return view
        } else if (view is ViewGroup) {
            view.childViews()
                    .forEach {
                        val v = findPicView(it, id)
                        if (v != null) return v
                    }
        }
        return null
    }

    // Shrinks to 0.8 over 350 ms, then waits 500 ms and grows back to 1.0 over 250 ms, for about
    // 1100 ms in total.
    private fun pulseView(view: View) {
        if (view is ImageView) {
            view.alpha = 1F
        }

        val scaleXDown = ObjectAnimator.ofFloat(view, "scaleX", 0.8F)
        scaleXDown.duration = 350
        val scaleYDown = ObjectAnimator.ofFloat(view, "scaleY", 0.8F)
        scaleYDown.duration = 350

        val scaleXUp = ObjectAnimator.ofFloat(view, "scaleX", 1.0F)
        scaleXUp.startDelay = 500
        scaleXUp.duration = 250
        val scaleYUp = ObjectAnimator.ofFloat(view, "scaleY", 1.0F)
        scaleYUp.startDelay = 500
        scaleYUp.duration = 250

        val scaleDown = AnimatorSet()
        scaleDown.playTogether(scaleXDown, scaleYDown)

        val scaleUp = AnimatorSet()
        scaleUp.playTogether(scaleXUp, scaleYUp)

        val scaleAnim = AnimatorSet()
        // playSequentially starts scaleUp only after scaleDown ends; the 500 ms start delays then
        // apply inside scaleUp.
        scaleAnim.playSequentially(scaleDown, scaleUp)

        scaleAnim.start()
    }

    private fun firstAnimationCompletable(animationList: List<PicAnimation>, isLargeScreen: Boolean): Completable {
        return if (animationList.isNotEmpty()) {
            // Only the first animation runs, 200 ms late, and completion is observed on the
            // default scheduler.
            animationCompletable(listOf(animationList.first()), isLargeScreen).delay(200, TimeUnit.MILLISECONDS).observeOn(Rx1Schedulers.defaultScheduler())
        } else {
            Completable.complete()
        }
    }

    private fun dismissViews(emitter: Emitter<Boolean>) {
        nestedContentView.removeAllViews()
        emitter.onNext(true)
        emitter.onCompleted()
    }

    private fun showEntity(emitter: Emitter<Boolean>) {
        // Inflated without attaching (false), so it can be added to nestedContentView rather than
        // to contentView.
        dfView = LayoutInflater.from(context).inflate(data.layoutId, contentView, false) as ViewGroup
        nestedContentView = contentView.findViewById(R.id.nested_content_view) as ViewGroup

        nestedContentView.removeAllViews()
        nestedContentView.addView(dfView)

        explainView = dfView.findViewById(R.id.pre_pic_explain)
        explainView?.visibility = View.GONE

        // Kept invisible until the posted centering has run. Both posts queue on the main thread
        // in this order, so the padding is set before the content appears.
        nestedContentView.visibility = View.INVISIBLE
        contentView.post {
            centerNestedContent()
        }
        nestedContentView.post {
            showNestedContent()
        }

        data.picList.forEachIndexed { i, pic ->
            val imageView = dfView.findViewById<ImageView>(itemIds[i])
            imageView.setTag(R.id.present_pic_id, pic.id)
            ImageLoader.load(imageView, pic.path, 15F, pic.isGif)
        }

        // Pictures start transparent unless showAll is set, so fadeIn animations can reveal them
        // one by one.
        dfView.childViews().forEach {
            if (it is ImageView) {
                it.alpha = if (data.showAll) 1F else 0F
            } else {
                it.alpha = if (data.showAll) 1F else 1F
            }
        }

        val text = data.text
        if (text.isNullOrEmpty().not()) {
            // For example, with two pictures the text goes into item_3.
            val textView = dfView.findViewById<TextView>(itemIds[data.picList.size])
            if (activityConfig.needLookup) {
                textView.text = DictTextClickAppender.appendClickableWords(data.text) {
                    // The hosting context must implement ExerciseLookup.
                    val activity = textView.context as ExerciseLookup
                    // Pauses the exercise before opening word practice; the click callback returns
                    // true.
                    activity.setPauseDialogEnabled(false)
                    activity.onPauseRequested()
                    PluginRegistry.getWord().launchWordPractice(textView.context, it, "PREMIUM_COURSE", (textView.context as ExerciseLookup).lookupSource(), "LEARN_PROGRESS")
                    true
                }
                // LinkMovementMethod lets the clickable word spans receive taps; the transparent
                // highlight hides the tap highlight.
                textView.highlightColor = Color.TRANSPARENT
                textView.movementMethod = LinkMovementMethod.getInstance()
            } else {
                textView.text = data.text
            }
        }

        audioPlayerView?.show(object : AudioPlayerView.CompletionCallback {})
        // Emits a single true and completes synchronously.
        emitter.onNext(true)
        emitter.onCompleted()
    }

    private fun centerNestedContent() {
        // Only when the inflated layout has no top padding of its own. For example, contentView
        // height 1000 and dfView height 600 give a top padding of 200.
        if (dfView.paddingTop == 0) {
            val topPadding = (contentView.height - dfView.height) / 2
            nestedContentView.setPadding(0, topPadding, 0, 0)
        }
    }

    private fun showNestedContent() {
        nestedContentView.visibility = View.VISIBLE
    }

    override fun dismiss(): Observable<Boolean> {
        // Each subscription runs dismissViews again, which clears the container and emits true. It
        // needs show() to have run first, because nestedContentView is lateinit.
        return Observable.create<Boolean>({
            dismissViews(it)
        }, Emitter.BackpressureMode.DROP)
    }

    override fun show(): Observable<Boolean> {
        return Observable.create<Boolean>({
            showEntity(it)
        }, Emitter.BackpressureMode.DROP)
    }

    // With autoPlay set, every animation runs. Without it, the first is left out, which is the one
    // deferAnimation plays. For example, three entries leave entries two and three, and a single
    // entry leaves none. Audio playback is merged in, so the result completes once both sides
    // have.
    fun playAnimations(audioFile: String, animationList: List<PicAnimation>, isMultipleChoice: Boolean, autoPlay: Boolean): Completable {
        setUrl(audioFile)
        val animate = when {
            animationList.isNotEmpty() && autoPlay -> animationCompletable(animationList, isMultipleChoice)
            animationList.size > 1 && autoPlay.not() -> animationCompletable(animationList.takeLast(animationList.size - 1), isMultipleChoice)
            else -> Completable.complete()
        }
        return animate.mergeWith(playAsync())
    }

    // Deferred, so the animation list is read and the views are looked up only on subscription,
    // after show() has built them.
    fun deferAnimation(animationList: List<PicAnimation>, isLargeScreen: Boolean): Completable = Completable.defer {
        firstAnimationCompletable(animationList, isLargeScreen)
    }

    fun explainCompletable(): Completable {
        // If the explanation is already showing, it completes at once rather than fading it in
        // again.
        return if (explainView != null && explainView?.visibility == View.VISIBLE)
            Completable.complete()
        else Completable.fromEmitter {
            showExplainText(it)
        }
    }

}
