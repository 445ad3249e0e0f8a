/*
 * Popup that shows a text tip in the arrow-down layout and is placed centered above an anchor. By
 * default it has no auto-dismiss and a 3dp gap, converted to pixels.
 */
package popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util3.dpToPxInt
import com.liulishuo.ui.R

class ArrowDownPopup(
        parent: ViewGroup,
        content: String,
        autoDismissMillis: Long = 0,
        verticalOffset: Int = dpToPxInt(3)
) : BasePopup(ArrowDownPopup.createContentView(parent, content), autoDismissMillis, verticalOffset) {

    companion object {
        /**
         * This lives in the companion because the view must exist before the BasePopup constructor
         * runs.
         */
        private fun createContentView(parent: ViewGroup, content: String): View {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.popup_arrow_down, parent, false)
            root.findViewById<TextView>(R.id.tv_tips).text = content
            return root
        }
    }

    fun showAboveAnchor(anchor: View?) {
        showCenterUp(anchor)
    }
}
