package model

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import com.torvitec.video.module.action.BaseAction

/**
 * One home card: the feature it opens ([action]) and how the card shows it.
 */
class ActionItem(@JvmField val action: BaseAction) {
    /** Shown with the NEW badge until the card has been clicked for three days. */
    @JvmField var isNew: Boolean = false
    @JvmField var category: ActionCategory? = null
    /** The cover shown until the card's image or video is loaded. */
    @JvmField var placeholder: Drawable? = null
    @JvmField var imageUrl: String? = null
    /** When set, an idle card shows its image only and keeps its video hidden. */
    @JvmField var hideWhenIdle: Boolean = false
    @JvmField var tint: Int? = null
    @JvmField var iconRes: Int = 0
    @JvmField var animRes: Int = 0
    @JvmField var title: String? = null

    /**
     * Opens the card's feature; [position] and [sectionIndex] place the card on the home list,
     * [items] are its section's cards. A template whose files are downloaded first opens on the
     * template page over its section's cards, whose use step downloads it; any other card starts its action.
     */
    fun handleClick(activity: FragmentActivity, multiSelect: Boolean, position: Int, sectionIndex: Int, items: List<ActionItem>) {
        if (action.isRemote) {
            action.reportClick()
            action.openTemplateDetails(activity, items.map { it.action }, position, sectionIndex)
            return
        }
        action.launch(activity, multiSelect)
    }
}
