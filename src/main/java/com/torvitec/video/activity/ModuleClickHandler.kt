package com.torvitec.video.activity

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.torvitec.video.module.action.BaseAction
import app.util2.ViewUtils
import com.bumptech.glide.e_2
import model.ActionCategory
import model.ActionItem

class ModuleClickHandler(
    private val item: ActionItem,
    private val position: Int,
    private val holder: AdCardBinder,
    private val sectionIndex: Int,
    private val itemList: List<ActionItem>,
    private val moduleType: ActionCategory
) : (View) -> Unit {


    /**
     * Clears this item's flag and forwards the click. Once no item in the section is still new
     * with a stored time, it marks the module selected and posts its section index (IndexHolder).
     */
    override fun invoke(view: View) {
        val itemId = item.action.materialId
        BaseAction.clearHomeModuleFlag(itemId, item.isNew, position, item.category)

        // The context must be a FragmentActivity, or this cast throws.
        val activity = holder.owner.root.context as FragmentActivity

        item.handleClick(activity, false, position, sectionIndex, itemList)
        // True when no item of this section is still marked new and unclicked
        val allSeen = itemList.none {
            val clickTime =
                e_2.u("home_moduleId_sp").mmkv!!.decodeLong(it.action.materialId)
            it.isNew && clickTime != -1L
        }

        if (allSeen) {
            if (!e_2.u("home_moduleId_selected_sp").getBoolean(moduleType.name, false)) {
                e_2.u("home_moduleId_selected_sp").put(true, moduleType.name)
            }
            ViewUtils.postEvent(IndexHolder(sectionIndex))
        }
    }
}
