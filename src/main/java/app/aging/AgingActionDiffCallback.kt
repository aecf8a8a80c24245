package app.aging

import e1.b_2

internal object AgingActionDiffCallback : b_2<AgingActionItem>() {
    /**
     * Same item when both age and subId match.
     */
    override fun a(
        oldItem: AgingActionItem,
        newItem: AgingActionItem
    ): Boolean {
        val action = oldItem.action
        if (action.ageValue != newItem.action.ageValue) {
            return false
        }
        return action.subId == newItem.action.subId
    }

    override fun b(
        oldItem: AgingActionItem,
        newItem: AgingActionItem
    ): Boolean {
        // AgingActionItem does not override equals, so this is identity: a freshly built item
        // always counts as changed.
        return oldItem.equals(newItem)
    }
}
