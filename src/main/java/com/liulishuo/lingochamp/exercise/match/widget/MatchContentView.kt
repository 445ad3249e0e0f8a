/*
 * Shows the question content of a match exercise as text, a picture or an audio card, depending on
 * the option type. setData inflates the matching layout from a single ViewStub and then hides that
 * child on a later main-loop pass. showContent makes the container opaque and fades the child in,
 * calling back when done. Audio player calls are passed to the audio card, so they only act for
 * audio options.
 */
package com.liulishuo.lingochamp.exercise.match.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.liulishuo.lingochamp.exercise.R
import com.liulishuo.lingochamp.exercise.base.data.shared.Option
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.AudioPlayerView
import com.liulishuo.lingoplayer.view.ScrubViews
import glide.image.ImageLoader
import app.util3.dpToPxInt
import app.ui.DensityUtils
import anim.AnimUtils

class MatchContentView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
        AudioPlayerView {
    /**
     * Screen width in pixels, read once at construction and used to size picture and text content.
     */
    private val screenWidth = DensityUtils.getScreenWidth()

    /**
     * Set by setData; showContent reads it, so calling showContent first throws for an
     * uninitialized lateinit property.
     */
    private lateinit var data: Option
    /**
     * A ViewStub can inflate only once, so setData should be called a single time per view; a
     * second inflate throws because the stub is no longer in a parent.
     */
    private lateinit var matchView: ViewStub
    private var textView: TextView? = null
    private var imageView: ImageView? = null
    private var audioCard: SwipeAudioCard? = null

    init {
        initView()
    }

    private fun initView() {
        alpha = 0f
        orientation = VERTICAL
        val rootView = LayoutInflater.from(context).inflate(R.layout.match_view_layout, this)
        matchView = rootView.findViewById(R.id.match_view_stub)
    }

    private fun setImg(uri: String) {
        matchView.layoutResource = R.layout.match_content_img_layout
        val card = matchView.inflate()
        imageView = card.findViewById<View>(R.id.match_swipe_card_view) as ImageView
        // Picture is 65% of screen width with a 3:2 ratio; on a 1080 px screen that is 702 x 468
        // px.
        setViewSize(imageView!!, (screenWidth * 0.65).toInt(), (screenWidth * 0.65 * 2 / 3).toInt())

        ImageLoader.load(imageView!!, uri)
    }

    private fun setText(text: String) {
        matchView.layoutResource = R.layout.match_content_text_layout
        textView = matchView.inflate() as TextView
        val tv = textView!!
        // Text spans 80% of screen width (864 px on a 1080 px screen), and its height grows to
        // fit.
        setViewSize(tv, (screenWidth * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        tv.text = text
        // lineCount is only valid after layout, hence the post; single-line text keeps the
        // layout's gravity, while wrapped text is aligned to the start.
        tv.post {
            if (tv.lineCount > 1) {
                tv.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
    }

    private fun showAudioOption() {
        matchView.layoutResource = R.layout.match_content_audio_layout
        audioCard = matchView.inflate() as SwipeAudioCard
        setViewSize(audioCard!!, 166.dpToPxInt(), 114.dpToPxInt())
        audioCard!!.stop()
    }

    private fun animateOptionIn(callback: Runnable) {
        // The !! relies on setData having inflated the view for this same type.
        when (data.optionType) {
            Option.OptionType.Text -> fadeInView(callback, textView!!)
            Option.OptionType.Picture -> fadeInView(callback, imageView!!)
            Option.OptionType.Audio -> fadeInView(callback, audioCard!!)
        }
    }

    override fun updateProgress(currentPosition: Long, totalDuration: Long, bufferedPosition: Long, showPlayButtonIfPlayerReady: Boolean) {
        super.updateProgress(currentPosition, totalDuration, bufferedPosition, showPlayButtonIfPlayerReady)
    }

    override fun setEnable(enable: Boolean) {
        audioCard?.setEnable(enable)
    }

    override fun setOnControlClickListener(onClickListener: (AudioPlayerView) -> Unit) {
        audioCard?.setOnControlClickListener(onClickListener)
    }

    fun hideContent() {
        // Deferred with post, so child alpha is reset on a later main-loop pass rather than during
        // setData.
        post {
            hideAllViews()
        }
    }

    fun runCallback(callback: Runnable) {
        callback.run()
    }

    /**
     * 内容view的淡入功能和统一显示功能
     *
     * @param callback 淡入动画结束后的回调
     */
    fun showContent(callback: Runnable) {
        alpha = 1f
        animateOptionIn(callback)
    }

    fun setData(data: Option) {
        this.data = data
        showOption(data)
        hideContent()
    }

    private fun hideAllViews() {
        textView?.alpha = 0F
        imageView?.alpha = 0F
        imageView?.alpha = 0F
        audioCard?.alpha = 0F
    }

    private fun showOption(option: Option) {
        if (option.optionType == Option.OptionType.Text) {
            setText(option.content)
        } else if (option.optionType == Option.OptionType.Picture) {
            // picPath must be non-null for picture options, or the !! throws.
            setImg(option.picPath!!)
        } else if (option.optionType == Option.OptionType.Audio) {
            showAudioOption()
        }
    }

    override fun show(callback: AudioPlayerView.CompletionCallback) {

    }

    override fun hide(callback: AudioPlayerView.CompletionCallback) {

    }

    override fun setActive(active: Boolean) {

    }

    override fun setOnScrubListener(listener: ScrubViews.ScrubListener) {
        super<AudioPlayerView>.setOnScrubListener(listener)
    }

    override fun start() {
        audioCard?.start()
    }

    override fun stop() {
        audioCard?.stop()
    }

    private fun setViewSize(view: View, width: Int, height: Int) {
        // Reuses the existing layout params object, so the view must already carry params from
        // inflation.
        view.layoutParams = view.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }

    private fun fadeInView(callback: Runnable, view: View) {
        // Setting alpha to 0 first makes the fade start from invisible, even if hideAllViews has
        // not run yet.
        view.visibility = View.VISIBLE
        view.alpha = 0f
        AnimUtils.fadeIn(view, AnimUtils.springSystem(), callback)
    }
}
