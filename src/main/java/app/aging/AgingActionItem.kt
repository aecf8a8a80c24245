/*
 * Wraps one aging action and matches it against another by ageValue and subId; null never matches.
 */
package app.aging

import com.torvitec.video.module.action.PhotoFaceAgingAction

class AgingActionItem(
    val action: PhotoFaceAgingAction
) {
    fun isSameAction(other: PhotoFaceAgingAction?): Boolean {
        if (other == null) {
            return false
        }
        return action.ageValue == other.ageValue  &&
                action.subId == other.subId
    }
}
