/*
 * Wraps a learn status with display text and an optional subtitle so an ItemSelectorView can list
 * it and flip its checked flag.
 */
package app.melmetia

import com.liulishuo.lingochamp.learn.model.usercourse.MelmeTiaLearnStatus
import com.liulishuo.ui.widget.ItemSelectorView

class MelmeTiaItem
constructor(val state: MelmeTiaLearnStatus, selected: Boolean = false, private val text: String, val subtitle: String? = null): ItemSelectorView.SelectableItem {

    // Starts from the constructor argument; after that only setChecked can change it.
    var selected: Boolean = selected
        private set

    override fun isChecked(): Boolean = selected
    override fun setChecked(selected: Boolean) { this.selected = selected }
    override fun getText(): String = text
}
