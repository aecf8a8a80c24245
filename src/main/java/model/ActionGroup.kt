package model

/**
 * One home section: its category and the cards shown in it. [title] names the section and its tab.
 */
class ActionGroup(
    @JvmField val category: ActionCategory,
    items: List<ActionItem>,
) {
    @JvmField
    val items: ArrayList<ActionItem> = ArrayList(items)

    @JvmField
    var title: String = category.name

    fun addItem(item: ActionItem) {
        items.add(item)
    }
}
