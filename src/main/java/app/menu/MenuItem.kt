/*
 * Holds one menu entry: a label, an optional icon value and a click handler, all of them mutable.
 */
package app.menu

import android.view.View

data class MenuItem(
    var text: String,
    var icon: Int?,
    var onClickListener: View.OnClickListener
)
