package options

/**
 * Posted when an option of a popup is clicked; [viewId] is the id of the clicked option view.
 */
class OptionClickEvent(val viewId: Int)
