/*
 * This screen shows history items in a two-column grid fed by NotificationViewModel's
 * readOnlyState flow. Both pull-to-refresh and the first frame after creation call
 * viewModel.refresh(). The edit icon posts true to the view model's notification. Each state
 * emission replaces the adapter's list, stops the refresh spinner and toggles the edit group.
 * Collection runs inside lifecycleScope, tied to the STARTED state.
 */
package com.torvitec.video.module.setting

import app.aging.SpacingItemDecoration
import app.dialog.BaseActivity
import app.subscribe.binding.ActivityHistoryBinding
import app.history.HistoryTaskAdapter
import app.history.HistoryClickHandler
import app.history.HistoryUiState
import app.aging.FeatureRouter
import app.history.NotificationViewModel
import app.util2.setClickAction

import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.camera.core.impl.utils.executor.i_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager

import kotlinx.coroutines.launch

class HistoryActivity: BaseActivity<ActivityHistoryBinding>(
    ActivityHistoryBinding::inflate
) {

    companion object {
        @JvmField
        val DEFAULT_MODE = 0

        /** HistoryClickHandler kind 0: the edit icon's action, the same notification it posts. */
        @JvmStatic
        fun onEditClicked(activity: HistoryActivity): Unit = activity.viewModel.notification.postValue(true)
    }

    /**
     * The view model is obtained through viewModels, so the same instance survives configuration
     * changes of this activity.
     */
    private val viewModel by viewModels<NotificationViewModel>()

    // Declared but never read.
    private val extras by lazy { intent.extras }
    private val launchAction by lazy { intent.action }

    lateinit var adapter: HistoryTaskAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        i_2.k("f000_Video_history", null)
        val binding = binding as ActivityHistoryBinding
        binding.ivBack.setClickAction{ super.onBackPressed() }
        binding.ivEdit.setClickAction {
            viewModel.notification.postValue(true)
        }
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
        // The first load is posted to the next animation frame, so it starts once the view is
        // attached. It runs in addition to the pull-to-refresh listener set just above.
        binding.swipeRefresh.postOnAnimation { viewModel.refresh() }

        adapter = HistoryTaskAdapter(FeatureRouter(10), HistoryClickHandler(this, 2))

        binding.rv.apply {
            // With no item animator, submitList updates redraw items without change animations.
            itemAnimator = null
            // Two columns, matching the grid the spacing decoration below pads.
            layoutManager = GridLayoutManager(this@HistoryActivity, 2)
            this.adapter = this@HistoryActivity.adapter
            addItemDecoration(SpacingItemDecoration(7))
        }
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED. It is cancelled on stop
            // and launched again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.readOnlyState.collect { state ->
                    val items = (state as HistoryUiState).agingList
                    adapter.submitList(items)
                    // Every emission ends the refresh spinner, and the edit group is shown only when the list
                    // is empty.
                    binding.swipeRefresh.isRefreshing = false
                    binding.groupLayoutEdit.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
