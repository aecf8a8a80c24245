/*
 * Lets the list differ match aging items by their action's ageValue and subId together, so a
 * changed entry is rebound in place.
 */
package app.aging

import androidx.recyclerview.widget.DiffUtil

internal object AgingActionDiffCallback : DiffUtil.ItemCallback<AgingActionItem>() {
    override fun areItemsTheSame(
        oldItem: AgingActionItem,
        newItem: AgingActionItem
    ): Boolean {
        val action = oldItem.action
        if (action.ageValue != newItem.action.ageValue) {
            return false
        }
        return action.subId == newItem.action.subId
    }

    override fun areContentsTheSame(
        oldItem: AgingActionItem,
        newItem: AgingActionItem
    ): Boolean {
        // AgingActionItem has no equals override, so only the identical instance counts as
        // unchanged.
        return oldItem.equals(newItem)
    }
}
