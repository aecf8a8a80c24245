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
     * The id HomeViewModel loads this section by (ModuleHandlerFactory): the Top section reads the
     * home mix (99999); Animal the empty id, which ModuleHandlerFactory and TemplateActionFactory
     * read as the local animal group (its animal_face card is what the Top pager promotes; 100001
     * is the animal face's own config, LoadAnimalFaceConfigLambda); the others their scene's
     * module on the server.
     */
    fun getModuleKey(): String = when (category) {
        ActionCategory.Top -> "99999"
        ActionCategory.Animal -> ""
        ActionCategory.TimeMagic -> "131317"
        ActionCategory.Baby -> "100006"
        ActionCategory.Constellation -> "100005"
        ActionCategory.Muscles -> "147759"
    }
}
