/*
 * Same as the down-arrow popup, but it inflates the arrow-up layout, has no defaults, and is
 * placed centered below the anchor.
 */
package popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.liulishuo.ui.R

class ArrowUpPopup(
        parent: ViewGroup,
        content: String,
        autoDismissMillis: Long,
        verticalOffset: Int
) : BasePopup(createContentView(parent, content), autoDismissMillis, verticalOffset) {

    companion object {
        /**
         * The view is inflated without attaching it to the parent; the parent only supplies the
         * context and layout params.
         */
        private fun createContentView(parent: ViewGroup, content: String): View {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.popup_arrow_up, parent, false)
            root.findViewById<TextView>(R.id.tv_tips).text = content
            return root
        }
    }

    fun showBelowAnchor2(anchor: View?) {
        showBelowAnchor(anchor)
    }
}
