/*
 * Sends touches on a TextView to the clickable span under the finger, and recognises
 * ClickableImageSpan alongside ClickableSpan. Each touch is converted to a character offset
 * through the layout. A down event selects the span's range, an up event fires its click, and a
 * touch elsewhere clears the selection. One shared instance is created lazily through the
 * companion.
 */
package com.liulishuo.center.span

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

class ClickableMovementMethod : LinkMovementMethod() {

    companion object {
        private val lazyInstance = lazy { ClickableMovementMethod() }
        val instance: ClickableMovementMethod
            get() = lazyInstance.value
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Converts view coordinates to layout coordinates by removing padding and adding
            // scroll, so the line and offset lookups match the drawn text.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val link = buffer.getSpans(off, off, ClickableSpan::class.java)
            val imageLink = buffer.getSpans(off, off, ClickableImageSpan::class.java)
            when {
                // A ClickableSpan wins over an image span at the same offset, and only the first
                // span found is used.
                link.isNotEmpty() -> {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget)
                    } else {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]))
                    }
                    return true
                }
                imageLink.isNotEmpty() -> {
                    if (action == MotionEvent.ACTION_UP) {
                        imageLink[0].dispatchClick(widget)
                    } else {
                        Selection.setSelection(buffer, buffer.getSpanStart(imageLink[0]), buffer.getSpanEnd(imageLink[0]))
                    }
                    return true
                }
                else -> {
                    Selection.removeSelection(buffer)
                }
            }
        }
        // Other actions, and down or up events that hit no span, are not consumed.
        return false
    }
}
