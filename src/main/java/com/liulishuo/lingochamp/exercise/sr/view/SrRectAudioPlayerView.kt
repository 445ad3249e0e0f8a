/*
 * Adds no behavior to RectAudioPlayer. JvmOverloads provides the (Context) and (Context,
 * AttributeSet) constructors used from code and by layout inflation.
 */
package com.liulishuo.lingochamp.exercise.sr.view

import android.content.Context
import android.util.AttributeSet
import com.liulishuo.lingochamp.exercise.base.ui.view.audioplayer.RectAudioPlayer

open class SrRectAudioPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RectAudioPlayer(context, attrs)
