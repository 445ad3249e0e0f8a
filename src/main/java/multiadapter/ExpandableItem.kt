package multiadapter

/** An item of a [MultiViewHolderAdapter] list whose children are shown below it while expanded. */
interface ExpandableItem {
    var isExpanded: Boolean

    fun getChildItemList(): List<Any?>
}
