/*
 * Shows a challenge as a vertically scrolling list of sentences using three recycled slot layouts.
 * The top slot holds the current sentence at full opacity, the second holds the next one at 0.3,
 * and the third holds the one after that, hidden below. setSentencesAndRoles must run before
 * showStep, because it sets the slot references and records where each special role starts.
 * showStep(0) fades the content in, and each later step scrolls the slots up by one. When a step's
 * animation, plus an optional three-dot countdown, ends, finishStep recycles the slot that
 * scrolled off, binds it two sentences ahead and reports the step to the listener.
 */
package com.liulishuo.lingochamp.learn.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.EmptyAnimatorListener
import app.build.AppContextHolder
import app.util3.dpToPxF
import com.liulishuo.lingochamp.learn.R
import com.liulishuo.model.course.SentenceModel
import logging.Logger2
import java.io.IOException

abstract class BaseChallengeContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var sentences: List<SentenceModel>? = null
    /**
     * Maps a special role type to the index of the first sentence with that role. A slot bound at
     * that index is put into the preparation state.
     */
    private val roleIndexes = SparseIntArray()
    var challengeContentListener: ChallengeContentListener? = null
    /**
     * The step animation that is running, kept so setSentencesAndRoles can cancel it.
     */
    private var currentAnimatorSet: AnimatorSet? = null
    /**
     * Index of the step last passed to showStep. finishStep uses it to pick the sentence to bind
     * into the recycled slot.
     */
    private var step = -1
    /**
     * role is the special role of the current step, and startRole is the role recorded at step 0.
     * Both are passed to every holder bind.
     */
    private var role = -1
    private var startRole = -1
    private lateinit var mContentView: View
    /**
     * Fixed slots from the layout. setSentencesAndRoles copies them into mSentence1..3 so each new
     * sentence list starts in layout order.
     */
    private lateinit var mOriginalSentence1: ConstraintLayout
    private lateinit var mOriginalSentence2: ConstraintLayout
    private lateinit var mOriginalSentence3: ConstraintLayout
    /**
     * Rotating slot references: mSentence1 is the top, current slot, mSentence2 the next, and
     * mSentence3 the hidden one below. finishStep shifts them after each scroll.
     */
    private lateinit var mSentence1: ConstraintLayout
    private lateinit var mSentence2: ConstraintLayout
    private lateinit var mSentence3: ConstraintLayout
    /**
     * Sound id from SoundPool.load, set on attach and unloaded on detach.
     */
    private var startRecordSoundId = 0
    private var paused = false
    private var soundPool: SoundPool? = null

    /**
     * Built fresh on each read, so the start offset uses the current view height. Over 1000 ms the
     * whole content fades in while sliding up from one view height below to its resting place.
     */
    private val initialAnimatorSet: AnimatorSet
        get() {
            val animatorSet = AnimatorSet()
            val contentAnimator = ObjectAnimator.ofPropertyValuesHolder(
                mContentView,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, this.height.toFloat(), 0f)
            )
            animatorSet.playTogether(contentAnimator)
            animatorSet.duration = 1000
            return animatorSet
        }

    /**
     * Built fresh on each read from the slots' current translations. Over 500 ms the top slot
     * fades out moving 80 dp up, the next slot moves to the top at full opacity, and the hidden
     * slot fades to 0.3 and settles right below it. Example: with heights 120 and 90 for the first
     * two slots, the third starts at 210 and ends at 90, the height of the new top slot.
     */
    private val scrollAnimatorSet: AnimatorSet
        get() {
            val animatorSet = AnimatorSet()
            val sentence1Animator = ObjectAnimator.ofPropertyValuesHolder(
                mSentence1,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, dpToPxF(-80).toFloat())
            )
            val sentence2Animator = ObjectAnimator.ofPropertyValuesHolder(
                mSentence2,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f, 1f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, mSentence2.translationY, 0f)
            )
            val sentence3Animator = ObjectAnimator.ofPropertyValuesHolder(
                mSentence3,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 0.3f),
                PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_Y,
                    mSentence3.translationY,
                    mSentence2.measuredHeight.toFloat()
                )
            )
            animatorSet.playTogether(sentence1Animator, sentence2Animator, sentence3Animator)
            animatorSet.duration = 500
            return animatorSet
        }

    init {
        // Called from this class's init block, so subclass implementations of getContentView and
        // createViewHolder run before any subclass property initializers.
        bindViews()
    }

    /**
     * bind sub views
     */
    fun bindViews() {
        // The slots are looked up in this view's own hierarchy, so the layout holding
        // sentence_1..3 must be part of it once getContentView returns. Each slot's holder is kept
        // in its tag, which bindSentence, showStep and finishStep cast back.
        mContentView = getContentView()

        mOriginalSentence1 = findViewById<ConstraintLayout>(R.id.sentence_1).apply {
            tag = createViewHolder(this)
        }

        mOriginalSentence2 = findViewById<ConstraintLayout>(R.id.sentence_2).apply {
            tag = createViewHolder(this)
        }

        mOriginalSentence3 = findViewById<ConstraintLayout>(R.id.sentence_3).apply {
            tag = createViewHolder(this)
        }
    }

    /**
     * return the content view of the challenge
     *
     * @return content view
     */
    abstract fun getContentView(): View

    /**
     * Creates the holder for one slot; bindViews calls it once for each of the three slots.
     */
    abstract fun createViewHolder(root: ConstraintLayout): BaseSentenceViewHolder

    /**
     * show the content of challenge
     *
     * @param stepIndex   index of step
     * @param specialRole role type that should be specially indicated
     */
    fun showStep(stepIndex: Int, specialRole: Int) {
        // At step 0 the first three sentences are bound and stacked by measured height, then the
        // fade-in runs. Later steps only scroll, because finishStep has already bound and placed
        // the hidden slot. Step 0 must come before any later step.
        role = specialRole
        step = stepIndex
        val animatorSet: AnimatorSet = if (stepIndex == 0) {
            startRole = role
            bindSentence(mSentence1, stepIndex)
            bindSentence(mSentence2, stepIndex + 1)
            bindSentence(mSentence3, stepIndex + 2)
            // do measure before drawing
            mContentView.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
            )
            // Stacks the slots by height: with heights 100 and 60, slot two sits at 100 and slot
            // three at 160.
            mSentence1.translationY = 0f
            mSentence2.translationY = mSentence1.translationY + mSentence1.measuredHeight
            mSentence3.translationY = mSentence2.translationY + mSentence2.measuredHeight
            Logger2.debug(TAG,
                "sentence height is ${mSentence1.measuredHeight},${mSentence2.measuredHeight},${mSentence3.measuredHeight}"
            )
            initialAnimatorSet
        } else {
            scrollAnimatorSet
        }
        val finalAnimatorSet = AnimatorSet()
        // The sentence becoming current is mSentence1 on step 0 but mSentence2 on later steps,
        // since the slots rotate only in finishStep after this animation ends.
        val currentView = if (step == 0) mSentence1 else mSentence2
        val holder = currentView.tag as BaseSentenceViewHolder
        val preparationAnimatorSet = holder.createPreparationAnimator()
        if (preparationAnimatorSet != null) {
            Logger2.debug(TAG, "run animation with preparation")
            // The dot countdown starts only after the scroll or fade-in completes.
            finalAnimatorSet.playSequentially(animatorSet, preparationAnimatorSet)
        } else {
            finalAnimatorSet.play(animatorSet)
        }
        // finishStep runs once, on end; a cancelled animation ends too, so a cancelled step still
        // rotates the slots and reports to the listener.
        finalAnimatorSet.addListener(object : EmptyAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                finishStep()
            }
        })
        finalAnimatorSet.start()
        currentAnimatorSet = finalAnimatorSet
    }

    private fun finishStep() {
        // Step 0 already bound indices 0 to 2, so the slots rotate only on later steps.
        if (step > 0) { // next is shown
            // switch sentences
            val sentence1Tmp = mSentence1
            // The old top slot becomes the hidden third slot. Because it is bound after the swap,
            // bindSentence matches it as mSentence3 and gives it alpha 0. Example: finishing step
            // 3 binds sentence 5 into it.
            mSentence1 = mSentence2
            mSentence2 = mSentence3
            mSentence3 = sentence1Tmp
            // set sentence at index at the step + 2
            bindSentence(sentence1Tmp, step + 2)
            // do measure before drawing
            mContentView.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
            )
            Logger2.debug(TAG,
                "sentence height is ${mSentence1.measuredHeight},${mSentence2.measuredHeight},${mSentence3.measuredHeight}"
            )
            // set translationY according to their heights and alpha to 0
            mSentence3.alpha = 0f
            // Parks the new third slot just below the other two, which is where the next scroll
            // animation starts it.
            mSentence3.translationY = (mSentence1.measuredHeight + mSentence2.measuredHeight).toFloat()
        }
        // After rotation, mSentence1 holds the sentence that just became current. In the
        // preparation state the start sound plays and the listener is told 400 ms later; otherwise
        // it is told at once.
        if ((mSentence1.tag as BaseSentenceViewHolder).applyPreparationState()) {
            playStartSound()
            postDelayed({ challengeContentListener?.onStepFinished(step) }, 400)
        } else {
            challengeContentListener?.onStepFinished(step)
        }
    }

    private fun playStartSound() {
        // Does nothing while detached, since the pool is null then. Otherwise it plays the sound
        // once at volume 0.225 on both channels, at normal rate.
        soundPool?.play(startRecordSoundId, 0.225f, 0.225f, 1, 0, 1f)
    }

    /**
     * The alpha comes from the slot's current position, not its layout id. An index beyond the
     * list, or a null list, gives a null model, which hides the slot. The sentence is marked
     * preparing when its index is the one recorded for the current role.
     */
    private fun bindSentence(view: View, index: Int) {
        val holder = view.tag as BaseSentenceViewHolder
        holder.bind(
            sentences?.getOrNull(index), when (view) {
                mSentence1 -> {
                    1f
                }

                mSentence2 -> {
                    0.3f
                }

                else -> {
                    0f
                }
            }, role, startRole, index == roleIndexes[role]
        )
    }

    /**
     * hide content view
     */
    fun hideContent() {
        // Keeps the content invisible until showStep(0) fades it in.
        mContentView.alpha = 0f
    }

    /**
     * 设置句子和特殊角色
     * init roleIndexes
     *
     * @param sentenceModels sentences
     * @param specialRoles   special roles que should be indicated
     */
    fun setSentencesAndRoles(sentenceModels: List<SentenceModel>?, specialRoles: List<Int>) {
        // Cancelling first lets the running step end and report against the old slot order before
        // the slots are reset to layout order.
        currentAnimatorSet?.cancel()
        roleIndexes.clear()
        sentences = sentenceModels
        mSentence1 = mOriginalSentence1
        mSentence2 = mOriginalSentence2
        mSentence3 = mOriginalSentence3
        hideContent()
        // init role index: first sentence of each special role
        for (specialRole in specialRoles) {
            // The labeled run stops at the first sentence of each role, so later sentences of that
            // role are ignored. Example: roles [2, 5, 2] with special role 2 store 2 → 0. A
            // special role absent from the list gets no entry.
            run search@{
                sentences?.forEachIndexed { index, sentenceModel ->
                    if (sentenceModel.roleType == specialRole) {
                        roleIndexes.put(sentenceModel.roleType, index)
                        return@search
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Uses one stream on the music stream and reloads the asset on every attach. If opening
        // the asset throws, the error is printed and the previous sound id is kept.
        val pool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        try {
            startRecordSoundId = AppContextHolder.assets().openFd("learn_start_record.mp3").use { pool.load(it, 1) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        soundPool = pool
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the pool on every detach. playStartSound then skips playback until the next
        // attach creates a new pool.
        soundPool?.unload(startRecordSoundId)
        soundPool?.release()
        soundPool = null
    }

    fun isPaused(): Boolean {
        return paused
    }

    fun setPause(pause: Boolean) {
        paused = pause
    }

    /**
     * Called after each step's animation and, when a preparation state was applied, after the
     * extra 400 ms delay.
     */
    interface ChallengeContentListener {
        /**
         * 当整个step动画结束时回调该方法
         *
         * @param step index of step
         */
        fun onStepFinished(step: Int)
    }

    /**
     * Fills one slot and drives its preparation countdown. bind sets the preparing flag,
     * createPreparationAnimator fades the three dots, and applyPreparationState switches the slot
     * to its reading state when the step ends.
     */
    abstract class BaseSentenceViewHolder(val root: ConstraintLayout) {

        private val sentenceText: TextView = root.findViewById(R.id.tv_sentence)

        private val preparationView: View =
            root.findViewById(R.id.view_preparation_time)
        private val preparationTimeText: TextView =
            root.findViewById(R.id.tv_preparation_time)
        private val readSentenceText: TextView =
            root.findViewById(R.id.tv_read_sentence)
        private val point0: ImageView =
            root.findViewById(R.id.img_point_0)
        private val point1: ImageView =
            root.findViewById(R.id.img_point_1)
        private val point2: ImageView =
            root.findViewById(R.id.img_point_2)

        /**
         * Set by each bind. It decides whether a countdown animation exists and whether
         * applyPreparationState changes anything.
         */
        private var preparing = false

        /**
         * bind data
         *
         * @param sentenceModel SentenceModel
         * @param alpha         alpha value when binding data
         */
        fun bind(
            sentenceModel: SentenceModel?,
            alpha: Float,
            currentSpecialRole: Int,
            startRole: Int,
            preparing: Boolean
        ) {
            this.preparing = preparing
            // A null model means the index is past the list, so the slot is made invisible and
            // transparent.
            if (sentenceModel != null) {
                root.visibility = VISIBLE
                sentenceText.text = sentenceModel.text
                // 在播放动画之前的timeline中调用此方法, 不要直接使用root.getAlpha()
                bindSentenceContent(
                    sentenceModel,
                    alpha,
                    currentSpecialRole,
                    startRole
                )
                root.alpha = alpha
            } else {
                root.alpha = 0f
                root.visibility = INVISIBLE
            }
            // The preparation view is set up whether or not a sentence was bound. The countdown
            // text is shown, the read prompt hidden, and all dots made opaque for the animator to
            // fade.
            if (preparing) {
                preparationView.visibility = VISIBLE
                preparationTimeText.visibility = VISIBLE
                readSentenceText.visibility = INVISIBLE
                point0.alpha = 1f
                point1.alpha = 1f
                point2.alpha = 1f
            } else {
                preparationView.visibility = GONE
            }
        }

        /**
         * create preparation animation, may null
         */
        fun createPreparationAnimator(): AnimatorSet? {
            // The dots fade right to left: point2 from 0 ms, point1 from 500 ms and point0 from
            // 1000 ms, each over 350 ms, so the set lasts 1350 ms. Returns null when not
            // preparing, and showStep then plays only the slot animation.
            return if (preparing) AnimatorSet().also {
                val animator2 = ObjectAnimator.ofPropertyValuesHolder(
                    point2,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
                )
                animator2.duration = 350
                animator2.startDelay = 0

                val animator1 = ObjectAnimator.ofPropertyValuesHolder(
                    point1,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
                )
                animator1.duration = 350
                animator1.startDelay = 500

                val animator0 = ObjectAnimator.ofPropertyValuesHolder(
                    point0,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
                )
                animator0.duration = 350
                animator0.startDelay = 1000
                it.playTogether(animator2, animator1, animator0)
            } else {
                null
            }
        }

        /**
         * bind the sentence content view
         *
         * @param sentenceModel      SentenceModel
         * @param alpha              alpha value when binding data
         * @param currentSpecialRole special role type that should be displayed specially
         */
        abstract fun bindSentenceContent(
            sentenceModel: SentenceModel,
            alpha: Float,
            currentSpecialRole: Int,
            startRole: Int
        )

        /**
         * apply preparation state UI, returns true if in preparation.
         */
        fun applyPreparationState(): Boolean {
            // Ends the countdown by swapping the countdown text for the read prompt and clearing
            // the dots. finishStep calls it on the new top slot, and a true result there triggers
            // the start sound and the delayed listener call.
            return if (preparing) {
                preparationTimeText.visibility = INVISIBLE
                readSentenceText.visibility = VISIBLE
                point0.alpha = 0f
                point1.alpha = 0f
                point2.alpha = 0f
                true
            } else {
                false
            }
        }
    }

    companion object {
        private const val TAG = "BaseChallengeContentView"
    }
}
