/*
 * Adapts pages of action groups, each page holding a nested horizontal list that is backed by a
 * new NestedVideoAdapter over that page's items. When a page is recycled, it saves the nested
 * list's layout state under the page's tab title. It also calls the nested adapter's
 * onListScrolled with visibility off, which stops that page's playing videos. When the outer
 * scroll goes idle, it posts its own check task straight away instead of after a delay.
 */
package com.torvitec.video.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.torvitec.video.R
import databinding.RecordItemNestedBinding
import app.ui.dispatch2.RunnableDispatcher
import model.ActionCategory
import model.ActionGroup
import model.ActionItem

class ParentVideoAdapter(
    list: List<ActionGroup>,
) : TabPagerAdapter<ActionCategory, ActionItem, ActionGroup>(list, R.layout.item_home_video_pager) {
    val scrollCheckTask = RunnableDispatcher(20, this)

    override fun getPrefetchCount(): Int = 2

    override fun onAttachedToRecyclerView(view: RecyclerView) {
        val listener = updater
        view.removeOnScrollListener(listener)
        view.addOnScrollListener(listener)
        recyclerView = view
    }

    override fun onDetachedFromRecyclerView(view: RecyclerView) {
        view.removeOnScrollListener(updater)
        recyclerView = null
    }

    /**
     * Saving the state before the view is reused keeps each tab's scroll position, keyed by its
     * title rather than its position.
     */
    override fun onViewRecycled(holder: AdCardBinder) {
        val category = this.getTabTitle(holder.bindingAdapterPosition)
        val states = scrollStates
        val binding = holder.owner
        val manager = getTabRecyclerView(binding).layoutManager
        states.put(category, manager?.onSaveInstanceState())
        val list = (binding as RecordItemNestedBinding).list
        (list.adapter as ListScrollListener).onListScrolled(list, false, false)
    }

    override fun createItemBinding(
        viewType: Int,
        inflater: LayoutInflater,
        parent: ViewGroup
    ): androidx.viewbinding.ViewBinding {
        val view = inflater.inflate(R.layout.item_home_video_pager, parent, false)
        // missingId tracks the view being looked up, so the exception names the first required
        // child that is missing.
        var missingId = R.id.ll_dot
        if (androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ll_dot) as LinearLayout? != null) {
            missingId = 2131297096
            val list = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297096) as RecyclerView?
            if (list != null) {
                return RecordItemNestedBinding(view as ConstraintLayout, list)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindRecyclerView(view: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val task = scrollCheckTask
            view.removeCallbacks(task)
            // The pending task is removed first, so repeated idle events lead to only one queued
            // check.
            view.post(task)
        }
    }

    override fun createTabAdapter(
        list: ArrayList<ActionItem>,
        obj: ActionCategory,
        position: Int,
    ): BaseListAdapter<ActionItem, AdCardBinder> {
        return NestedVideoAdapter(list)
    }

    override fun getTabRecyclerView(binding: androidx.viewbinding.ViewBinding): RecyclerView {
        return (binding as RecordItemNestedBinding).list
    }
}
