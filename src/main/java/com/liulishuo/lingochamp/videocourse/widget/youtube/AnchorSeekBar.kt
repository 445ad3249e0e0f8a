/*
 * A video seek bar that draws coloured section bars and anchor dots over its progress track, then
 * draws the thumb again on top. It registers itself as its own change listener and forwards each
 * event to the listener callers set, so it can track whether the user is dragging. While a drag is
 * in progress, outside progress updates are dropped. On release, the chosen StickyStyle may snap
 * progress to an anchor before the seek callback fires with videoOffset added back. Incoming video
 * times are shifted by videoOffset into progress units, and duration sets the maximum.
 */
package com.liulishuo.lingochamp.videocourse.widget.youtube

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.graphics.drawable.DrawableCompat
import app.util3.dpToPxF
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.math.abs

class AnchorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyle), SeekBar.OnSeekBarChangeListener {

    var anchors: List<Anchor>? = null
        set(value) {
            field = value
            // The descending copy is used only by onVideoTimeChanged, while drawing and sticky
            // lookups use the list in the order given.
            sortedAnchors = value?.sortedWith(AnchorComparator())
            invalidate()
        }

    // anchors ordered by position, latest first
    private var sortedAnchors: List<Anchor>? = null

    var sections: List<Section>? = null
    set(value) {
        field = value
        invalidate()
    }

    var videoOffset: Int = 0

    var duration: Int = 0
    set(value) {
        field = value
        // Progress, anchor positions and section bounds share these units, and max is the divisor
        // when drawing.
        max = value
    }

    var anchorListener: ((anchor: Anchor) -> Unit)? = null

    var onTouchStopListener: ((Int) -> Unit)? = null

    var muteAnchors: Boolean = false

    var seekListener: ((Int) -> Unit)? = null

    private var delegateListener: SeekBar.OnSeekBarChangeListener? = null

    private var touching: Boolean = false

    var stickyStyle: StickyStyle = StickyStyle.NONE

    private val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    init {
        // Uses super because the override below only stores a delegate, which would leave this
        // class without change events.
        super.setOnSeekBarChangeListener(this)
        setTintColor(Color.WHITE)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawSections(canvas)
        drawAnchors(canvas)
        // Drawing the thumb after the anchors and sections keeps it above the dots and bars.
        drawThumb(canvas)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        delegateListener?.onProgressChanged(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        touching = true
        delegateListener?.onStartTrackingTouch(seekBar)
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        touching = false
        // NONE returns progress unchanged, so it still assigns progress and calls
        // onTouchStopListener, while the other styles may return null and skip both; touching is
        // already false, so setProgress accepts the snapped value.
        stickyStyle.findAnchor(anchors ?: listOf(), progress)?.let {
            progress = it
            onTouchStopListener?.invoke(it)
        }

        // Reports video time rather than bar progress: with videoOffset 30000 and progress 5000,
        // the listener receives 35000.
        seekListener?.invoke(videoOffset + seekBar.progress)
        touching = false
        delegateListener?.onStopTrackingTouch(seekBar)
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }

    override fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener?) {
        // Only stores the listener; it is reached through this class's own callbacks.
        this.delegateListener = l
    }

    // progress updates are ignored while the user is dragging
    override fun setProgress(progress: Int) {
        if (!touching) {
            super.setProgress(progress)
        }
    }

    private fun drawAnchors(canvas: Canvas) {
        val anchors = anchors ?: return
        // A zero max would make the division below meaningless, so nothing is drawn.
        if (max == 0) return
        val record = canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        if (progressDrawable is LayerDrawable) {
            val layerDrawable: LayerDrawable = progressDrawable as LayerDrawable
            val progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress)
            val width: Int = progressDrawable.bounds.width()
            val height = progressDrawable.bounds.height()
            for (anchor in anchors) {
                // Position is scaled to the progress layer width, so position 250 with max 1000 on
                // a width of 400 gives x 100; y is the vertical centre of that layer.
                val x = anchor.position.toFloat() / max * width
                val y = height / 2.0f + progressDrawable.bounds.top
                paint.color = anchor.color
                canvas.drawCircle(x, y, dpToPxF(2), paint)
            }
        }
        canvas.restoreToCount(record)
    }

    private fun drawSections(canvas: Canvas) {
        val sections = sections ?: return
        if (max == 0) return
        val record = canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        if (progressDrawable is LayerDrawable) {
            val progressLayer = progressDrawable as LayerDrawable

            val rect = progressLayer.findDrawableByLayerId(android.R.id.progress).bounds
            val width = rect.width()
            for (section in sections) {
                val colorDrawable = ColorDrawable(section.color)
                // Integer arithmetic multiplies before dividing: start 100, length 50, max 1000
                // and width 400 give bounds 40 to 60.
                colorDrawable.setBounds(
                    section.start * width / max,
                    rect.top,
                    (section.start + section.length) * width / max,
                    rect.bottom
                )
                colorDrawable.draw(canvas)
            }
        }
        canvas.restoreToCount(record)
    }

    private fun drawThumb(canvas: Canvas) {
        if (thumb != null) {
            val record = canvas.save()
            // The thumb is offset by padding minus thumbOffset before drawing.
            canvas.translate((paddingLeft - thumbOffset).toFloat(), paddingTop.toFloat())
            thumb.draw(canvas)
            canvas.restoreToCount(record)
        }
    }

    /**
     * Ignored while dragging so playback does not pull the thumb from under the finger.
     */
    fun onVideoTimeChanged(time: Int) {
        if (touching) {
            return
        }

        (time - videoOffset).let {
            progress = it

            if (!muteAnchors) {
                // latest anchor already passed
                sortedAnchors?.firstOrNull() {
                    it.position < time - videoOffset
                }?.let { anchor ->
                    anchorListener?.invoke(anchor)
                }
            }
        }
    }

    fun resetTint() {
        // Clearing the tint lists removes the tint set by setTintColor.
        DrawableCompat.setTintList(thumb, null)
        DrawableCompat.setTintList(progressDrawable, null)
    }

    fun setTintColor(color: Int) {
        DrawableCompat.setTint(thumb, color)
        DrawableCompat.setTint(progressDrawable, color)
    }

    fun setVideoProgress(time: Int, animate: Boolean) {
        val position = time - videoOffset

        if (animate) {
            // setProgress with an animate flag exists only from API 24, so older devices jump
            // without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setProgress(position, true)
            } else {
                progress = position
            }
        } else {
            progress = position
        }
    }

    fun onPlayStateChanged(state: VideoCoursePlayer.PlayState) {

        when(state) {
            VideoCoursePlayer.PlayState.ENDED -> {
            }
            VideoCoursePlayer.PlayState.PAUSED -> {
            }
            VideoCoursePlayer.PlayState.PLAYING -> {
            }
            else -> {
            }
        }

    }

    // orders anchors by descending position
    class AnchorComparator : Comparator<Anchor> {
        /**
         * Arguments are swapped, which gives descending order.
         */
        override fun compare(o1: Anchor, o2: Anchor): Int =
            compareValues(o2.position, o1.position)
    }

    enum class StickyStyle {
        NONE {
            override fun findAnchor(anchors: List<Anchor>, progress: Int): Int? = progress
        },
        NEAREST {
            // Ties keep the first anchor because the comparison is strict; an empty list returns
            // 0. Anchors at 100 and 300 with progress 180 give deltas of 80 and 120, so 100 is
            // returned.
            override fun findAnchor(anchors: List<Anchor>, progress: Int): Int? {
                var delta = Integer.MAX_VALUE
                var anchorProgress = 0
                for (anchor in anchors) {
                    if (abs(anchor.position - progress) < delta) {
                        delta = abs(anchor.position - progress)
                        anchorProgress = anchor.position
                    }
                }
                return anchorProgress
            }
        },
        FLOOR {
            override fun findAnchor(anchors: List<Anchor>, progress: Int): Int? {
                if (anchors.isEmpty()) return null
                // Excludes the last anchor in list order, then takes the last remaining one before
                // progress; a single anchor therefore yields null.
                return anchors.subList(0, anchors.size - 1)
                    .lastOrNull { it.position < progress }?.position
            }
        },
        START_FLOOR {
            override fun findAnchor(anchors: List<Anchor>, progress: Int): Int? {
                // Matches on start instead of position, in list order.
                return anchors.lastOrNull { it.start < progress }?.start
            }
        },
        CEIL {
            override fun findAnchor(anchors: List<Anchor>, progress: Int): Int? {
                // Takes the first anchor in list order beyond progress, or null if there is none.
                return anchors.firstOrNull { it.position > progress }?.position
            }
        };

        abstract fun findAnchor(anchors: List<Anchor>, progress: Int): Int?
    }
}
