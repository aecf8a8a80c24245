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

    /**
     * The id of the server module that fills this section (HomeViewModel loads it through
     * ModuleHandlerFactory): each category's scene id as ActionFactory knows it; the Top section
     * reads the home list (99999).
     */
    fun getModuleKey(): String = when (category) {
        ActionCategory.Top -> "99999"
        ActionCategory.Animal -> "100001"
        ActionCategory.TimeMagic -> "131317"
        ActionCategory.Baby -> "100006"
        ActionCategory.Constellation -> "100005"
        ActionCategory.Muscles -> "147759"
    }
}
