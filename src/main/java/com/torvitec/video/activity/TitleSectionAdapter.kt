/*
 * Binds the outer list of titled sections, where each row holds its own inner list of cards run by
 * a VideoCardAdapter, and keeps those inner lists playing or stopping as the outer list moves.
 * bindTab draws each title with a gradient, and createItemBinding builds the row binding.
 * onViewRecycled saves the inner list's scroll state before telling its adapter the row is no
 * longer visible. The recyclerView field is set on attach and cleared on detach. The scroll-settle
 * task walks that field and asks every visible inner adapter to recheck its cards.
 */
package com.torvitec.video.activity

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.torvitec.video.R
import app.subscribe.binding.TitleItemHolder
import com.torvitec.video.utils.AppCompatMonumentTextView
import androidx.viewbinding.ViewBindings
import model.ActionGroup
import model.ActionItem
import model.ActionCategory
import androidx.viewbinding.ViewBinding

class TitleSectionAdapter(
    list: MutableList<ActionGroup>,
) : TabPagerAdapter<ActionCategory, ActionItem, ActionGroup>(list, R.layout.home_title_section_item) {

    /**
     * Always true, so getTabTitle shifts every position down by one: row 1 reads the title of
     * group 0.
     */
    private val hasHeader = true

    override fun getPrefetchCount() = 3

    override fun getTabTitle(i: Int): String {
        return super.getTabTitle(if (hasHeader) i - 1 else i)
    }

    /**
     * Removing before adding keeps a single registration of updater if the adapter is attached
     * again.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(updater)
        recyclerView.addOnScrollListener(updater)
        this.recyclerView = recyclerView
    }

    /**
     * With recyclerView cleared, a settle task that is still pending returns without work.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(updater)
        this.recyclerView = null
    }

    /**
     * Saves the inner list's layout state in scrollStates under the row's tab title. It then calls
     * onListScrolled with isVisible false, so every card in the leaving row counts as off screen
     * and any playing one is stopped.
     */
    override fun onViewRecycled(holder: AdCardBinder) {

        val tabIndex = holder.layoutPosition
        val tabTitle = getTabTitle(tabIndex)
        scrollStates[tabTitle] = getTabRecyclerView(holder.owner).layoutManager?.onSaveInstanceState()

        val rv = (holder.owner as TitleItemHolder).tabList
        val adapter = rv.adapter as ListScrollListener
        adapter.onListScrolled(rv, false, false)
    }

    override fun bindItem(item: ActionGroup, position: Int, holder: AdCardBinder) =
        bindTab(item, position, holder)

    override fun getTabRecyclerView(binding: ViewBinding): RecyclerView = (binding as TitleItemHolder).tabList

    override fun createTabAdapter(
        list: ArrayList<ActionItem>,
        category: ActionCategory,
        sectionIndex: Int,
    ): BaseListAdapter<ActionItem, AdCardBinder> {
        return VideoCardAdapter(list, category, sectionIndex)
    }

    override fun bindTab(group: ActionGroup, position: Int, holder: AdCardBinder) {
        super.bindTab(group, position, holder)
        val binding = holder.owner as TitleItemHolder


        binding.titleText.setText(group.title)

        // 创建渐变效果
        val gradientTV = binding.gradientText
        val width = gradientTV.paint.measureText(group.title) // 获取文本宽度
        val height = gradientTV.textSize // 获取文本高度

        // The gradient runs from the origin to the title's measured width and text size, so it
        // crosses the text diagonally. CLAMP holds the end colours beyond that box, and null
        // positions spread the two colours evenly.
        val gradient = LinearGradient(
            0f, 0f, width, height,
            intArrayOf(
                Color.parseColor("#FF2BF0FF"),
                Color.parseColor("#FFFFEB39")
            ),
            null,
            Shader.TileMode.CLAMP
        )

        // 应用渐变
        gradientTV.paint.setShader(gradient)
        // The text is assigned after the shader is set, so it is drawn with this title's gradient.
        gradientTV.text = group.title
    }

    override fun createItemBinding(
        type: Int,
        inflater: LayoutInflater,
        group: ViewGroup,
    ): ViewBinding {
        // The three required children are looked up in turn. missingId holds the id of the lookup
        // about to run, so the exception names the first child the layout lacks.
        val view = inflater.inflate(R.layout.home_title_section_item, group, false)
        var missingId = R.id.tabList
        val tabList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.tabList)
        if (tabList != null) {
            missingId = R.id.tvTitle
            val gradientText = ViewBindings.findChildViewById<AppCompatMonumentTextView>(view, R.id.tvTitle)
            if (gradientText != null) {
                missingId = R.id.tvTitleMono
                val titleText = ViewBindings.findChildViewById<AppCompatMonumentTextView>(view, R.id.tvTitleMono)
                if (titleText != null) {
                    return TitleItemHolder(
                        view as ConstraintLayout,
                        tabList,
                        gradientText,
                        titleText,
                    )
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    // Once scrolling settles, each visible section's card list checks its cards again.
    private val scrollSettleTask = Runnable {
        val layoutManager = recyclerView?.layoutManager ?: return@Runnable
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            // Rows whose holder or binding is of another type are skipped rather than failing.
            val adCard = recyclerView?.getChildViewHolder(child) as? AdCardBinder ?: continue
            val owner = adCard.owner as? TitleItemHolder ?: continue
            (owner.tabList.adapter as ListScrollListener).onListScrolled(owner.tabList, true, false)
        }
    }

    /**
     * Each idle state cancels any pending task and posts it again 100 ms later, so several idle
     * callbacks within that window lead to a single recheck.
     */
    override fun bindRecyclerView(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.removeCallbacks(scrollSettleTask)
            recyclerView.postDelayed(scrollSettleTask, 100)
        }
    }
}
