/*
 * Wrap-content popup window that places itself relative to an anchor view, can dismiss itself
 * after a delay, and disables chosen views while it is shown. Showing goes through showAtLocation,
 * which registers the popup on the default EventBus and disables those views. Dismiss unregisters
 * it, cancels any pending dismiss and re-enables the views. Visibility events that arrive in
 * between cancel or reschedule the auto-dismiss.
 */
package popup

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.log.UiLog
import app.util3.ViewHelper
import event.PopupVisibilityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BasePopup(
        contentView: View,
        private val autoDismissMillis: Long,
        private val verticalOffset: Int) : PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false) {

    /**
     * One shared instance, so that removeCallbacks can find and cancel the posted dismiss.
     */
    private val dismissRunnable: Runnable = Runnable {
        dismiss()
    }

    private fun scheduleAutoDismiss() {
        // A delay of zero or less turns auto-dismiss off.
        if (0 < autoDismissMillis) {
            contentView.postDelayed(dismissRunnable, autoDismissMillis)
        }
    }

    private fun cancelAutoDismiss() {
        contentView.removeCallbacks(dismissRunnable)
    }

    private val disabledViews: MutableList<View> = mutableListOf()

    fun addDisabledViews(vararg views: View) {
        disabledViews.addAll(views)
    }

    init {
        isOutsideTouchable = true
        isFocusable = true
        isTouchable = true
        setBackgroundDrawable(BitmapDrawable())
    }

    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().unregister(this)
        contentView.removeCallbacks(dismissRunnable)
        disabledViews.forEach { it.isEnabled = true }
    }

    /**
     * WRAP_CONTENT becomes an UNSPECIFIED spec, and any other value becomes an EXACTLY size; for
     * example, a width of 300 gives EXACTLY 300.
     */
    fun Int.toMeasureSpec(): Int {
        val mode = if (this == ViewGroup.LayoutParams.WRAP_CONTENT) {
            View.MeasureSpec.UNSPECIFIED
        } else {
            View.MeasureSpec.EXACTLY
        }

        val measureSpec = View.MeasureSpec.getSize(this)

        return View.MeasureSpec.makeMeasureSpec(measureSpec, mode)
    }

    fun showBelowAnchor(anchor: View?) {
        contentView.measure(width.toMeasureSpec(), height.toMeasureSpec())

        with(ViewHelper) {
            // Centers the popup horizontally under the anchor: for an anchor at x 100 and 80 wide,
            // with a popup 200 wide, x = 100 + 40 - 100 = 40. The y value is the anchor's bottom
            // plus verticalOffset, and a null anchor counts as zero size.
            showAtLocation(anchor, Gravity.NO_GRAVITY,
                    ViewHelper.getRelativeX(anchor) + (anchor?.width ?: 0) / 2 - contentView.measuredWidth / 2,
                    ViewHelper.getRelativeY(anchor) + (anchor?.height ?: 0) + verticalOffset)
        }

        scheduleAutoDismiss()
    }

    fun showCenterUp(anchor: View?, xOffsetDp: Int = 0, yOffsetDp: Int = 0) {
        // The content is always measured as wrap content, whatever the window's own width and
        // height are.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT.toMeasureSpec(), ViewGroup.LayoutParams.WRAP_CONTENT.toMeasureSpec())

        with(ViewHelper) {
            // The popup's bottom sits verticalOffset above the anchor's top. The extra offsets are
            // added directly to the pixel position.
            showAtLocation(anchor, Gravity.NO_GRAVITY,
                    ViewHelper.getRelativeX(anchor) + (anchor?.width ?: 0) / 2 - contentView.measuredWidth / 2 + xOffsetDp,
                    ViewHelper.getRelativeY(anchor) - contentView.measuredHeight - verticalOffset + yOffsetDp)

            UiLog.info(this@BasePopup, "rootTop:${ViewHelper.getRelativeY(anchor)}, rootLeft:${ViewHelper.getRelativeX(anchor)}, anchor?.width:${anchor?.width}, anchor?.height:${anchor?.height}, measuredWidth:${contentView.measuredWidth}, measuredHeight:${contentView.measuredHeight}")
        }
        scheduleAutoDismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PopupVisibilityEvent) {
        if (event.isShow) {
            scheduleAutoDismiss()
        } else {
            cancelAutoDismiss()
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)

        // This check keeps the popup from registering twice when it is shown again, because
        // EventBus rejects a second registration with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        UiLog.info(this, "x:$x, y:$y")

        disabledViews.forEach { it.isEnabled = false }
    }
}
