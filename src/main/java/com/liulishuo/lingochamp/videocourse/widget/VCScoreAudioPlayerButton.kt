/*
 * A circular record-playback button built from three stacked images: the user's avatar, a fixed
 * green gradient mask and a foreground icon. playRecordAnimation replaces the icon with a frame
 * animation and starts it. stopRecordAnimation returns it to the static microphone.
 */
package com.liulishuo.lingochamp.videocourse.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.build.AppContextHolder
import com.liulishuo.lingochamp.videocourse.R
import com.liulishuo.ui.widget.RoundImageView
import glide.image.ImageLoader

/**
 * 播放录音按钮 包括背景动画和头像
 * */
class VCScoreAudioPlayerButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var backgroundImage: RoundImageView // 头像
    private var maskImage: RoundImageView // 播放录音的背景图
    private var foregroundImage: ImageView // 初始的麦克风图标

    init {
        LayoutInflater.from(context).inflate(R.layout.view_video_course_score_player, this, true)
        backgroundImage = findViewById(R.id.riv_vc_background)
        maskImage = findViewById(R.id.riv_vc_mask)
        foregroundImage = findViewById(R.id.riv_vc_foreground)
        // The gradient mask is set once at construction from the application context and never
        // changes afterwards.
        maskImage.setImageDrawable(ContextCompat.getDrawable(AppContextHolder.getAppContext(), R.drawable.shape_oval_gradient_green))

    }

    private fun resetRecordIcon() {
        // Any running frame animation is stopped before its drawable is replaced, so the old
        // frames stop advancing.
        if (foregroundImage.drawable is AnimationDrawable) {
            (foregroundImage.drawable as AnimationDrawable).stop()
        }
        foregroundImage.setImageResource(R.drawable.ic_audio_record_normal)
    }

    fun playRecordAnimation() {
        resetRecordIcon()
        foregroundImage.visibility = VISIBLE
        // The drawable type comes from the resource, so the check below guards the cast before
        // start.
        foregroundImage.setImageResource(R.drawable.anim_record_play)

        if (foregroundImage.drawable is AnimationDrawable) {
            (foregroundImage.drawable as AnimationDrawable).start()
        }
    }

    fun stopRecordAnimation() {
        resetRecordIcon()
    }

    fun setUserAvatar(avatar: String?) {
        // The avatar URL is handed straight to ImageLoader, which fills the background image.
        ImageLoader.loadImage(backgroundImage, avatar)
    }
}
