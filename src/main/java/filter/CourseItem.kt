package filter

import com.liulishuo.ui.widget.ItemSelectorView

/** A choice of the video-course filter bar (FilterViewHolder's ItemSelectorView). */
class CourseItem(private val text: String, selected: Boolean = false) : ItemSelectorView.SelectableItem {

    private var selected: Boolean = selected

    override fun isChecked(): Boolean = selected
    override fun setChecked(selected: Boolean) { this.selected = selected }
    override fun getText(): String = text
}
