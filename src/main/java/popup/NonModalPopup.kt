/*
 * Popup built with touch and focus switched off. It also sets PopupWindow's private mNotTouchModal
 * field by reflection and ignores any failure.
 */
package popup

import android.view.View
import android.widget.PopupWindow
import app.util3.dpToPxInt

class NonModalPopup(
        contentView: View,
        autoDismissMillis: Long = 0,
        verticalOffset: Int = dpToPxInt(3)
) : BasePopup(contentView, autoDismissMillis, verticalOffset) {
    init {
        try {
            val nonModalField = PopupWindow::class.java.getDeclaredField("mNotTouchModal")
            nonModalField.isAccessible = true
            nonModalField.set(this, true)
        } catch (e: Exception) {
            // Ignored
        }

        // These override the true values set in BasePopup's init, which runs first.
        isTouchable = false
        isFocusable = false
    }
}
