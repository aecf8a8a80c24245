/*
 * Runs the home screen. render turns a TabState into a tab row and a ConcatAdapter of a pager
 * adapter plus a section adapter, and startCollecting launches the lifecycle-bound collector.
 * Notification data parked in the companion's pendingFcmData is taken once by
 * handlePendingFcmData, which is called from onCreate below API 33 and from onNewIntent; each key
 * opens the history page at most once per process. EventBus handlers on the main thread launch a
 * GIF action behind a permission request on option clicks, refresh one child item or tab badge,
 * and post a refresh on billing events.
 */
package com.torvitec.video.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseActivity
import billing.BillingEvent
import com.torvitec.video.R
import com.torvitec.video.firebase.FcmData
import com.torvitec.video.module.action.GifAction
import com.torvitec.video.module.action.GifPictureAction
import com.torvitec.video.module.action.GifToGifAction
import com.torvitec.video.module.action.GifVideoAction
import androidx.activity.result.contract.ActivityResultContracts
import databinding.SubscribeBinding
import app.dispatch4.ActionDispatcher
import options.OptionClickEvent
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import provider.ManagerProvider
import helpers.TabSmoothScroller
import app.task2.TaskManager
import com.torvitec.video.module.setting.HistoryActivity
import java.io.Serializable
import app.task2.TaskPollJob
import toast.ToastUtils
import app.util2.AlarmConfig
import app.util2.ViewUtils

class Main2Activity : BaseActivity<SubscribeBinding>(SubscribeBinding::inflate) {

    companion object {

        /**
         * Holds at most one notification payload until the activity reads it. getAndSet(null) in
         * handlePendingFcmData takes and clears it in one step, so onCreate and onNewIntent cannot
         * both handle the same payload.
         */
        @JvmField
        val pendingFcmData = AtomicReference<FcmData?>(null)

        /**
         * Keys (taskId, else groupId) already handled in this process. Entries are only added
         * here, so a repeated key is skipped until the process restarts. A null key is stored and
         * checked like any other.
         */
        @JvmField
        val shownNotificationKeys = LinkedHashSet<String?>()

        @JvmStatic
        fun start(context: Context) {
            // Plain explicit intent with no extras or flags.
            context.startActivity(Intent(context, Main2Activity::class.java))
        }
    }

    /**
     * Adapter from the latest render. It is null until the first render, and section-item events
     * are ignored while it is null.
     */
    var sectionAdapter: ConcatAdapter? = null
    /**
     * Time in ms of the last back press. Starting at 0 makes the first press always fall outside
     * the 2000 ms window.
     */
    var lastBackPressTime: Long = 0
    var loadJob: Job? = null
    /**
     * While this is true, startCollecting returns without touching loadJob, so any running
     * collector keeps going.
     */
    val loadGuard = AtomicBoolean(false)
    val firstLazy: Lazy<Any?> = lazy(Main2LazyProvider(this, 0))
    val secondLazy: Lazy<Any?> = lazy(Main2LazyProvider(this, 1))
    /**
     * render removes this listener before rebuilding the tabs and re-adds it afterwards, so it
     * only sees selections made on the finished tab row.
     */
    val eventListener = TabSelectionListener(this)
    val tabScroller = lazy { TabSmoothScroller(this) }

    override fun setNetworkConnected(value: Boolean) {
        // Acts only on a false-to-true change: false then true runs kind 0 on the UI thread, while
        // true then true does nothing. The field is written after the check so the comparison sees
        // the old value.
        if (!networkConnected && value) {
            runOnUiThread(Main2ActionRunnable(this, 0))
        }
        networkConnected = value
    }

    val recyclerView: RecyclerView
        get() = binding.recycler

    fun startCollecting() {
        if (loadGuard.get()) return
        // Cancelling first keeps a single collector when this is called again.
        loadJob?.cancel()
        // launchWhenCreated suspends the block while the lifecycle is below CREATED, and the
        // lifecycle scope cancels it on destroy.
        loadJob = lifecycle.coroutineScope.launchWhenCreated { observeMainFlow() }
    }

    /** The home loading dialog, shown until the first loaded state (or an ad event) dismisses it. */
    fun showLoading() {
        BaseActivity.postRefresh(this)
    }

    /** A failed home load closes the loading dialog; the placeholder cards stay. */
    fun showError(error: Throwable) {
        error.printStackTrace()
        onLoadFailed()
    }

    /**
     * Shows [state]: the Top group's cards in the pager on top, then one tab and one titled section
     * per category group, in the same order (tab position p is list position p + 1). The placeholder
     * state keeps the loading dialog up.
     */
    fun render(state: TabState) {
        if (!state.loading) dismissLoading()
        val tabLayout = binding.tabLayout
        // Detaching the listener first keeps removeAllTabs and addTab from reaching it during the
        // rebuild.
        tabLayout.removeOnTabSelectedListener(eventListener)
        tabLayout.removeAllTabs()
        state.selection.forEach { group ->
            val tabView = layoutInflater.inflate(R.layout.layout_home_tab, tabLayout, false)
            tabView.findViewById<TextView>(R.id.tv_tab_title).text = group.title
            // Tabs are added unselected, so building the row selects no tab.
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView), false)
        }
        tabLayout.addOnTabSelectedListener(eventListener)
        // Each render replaces the whole adapter. sectionAdapter is updated with it, so
        // section-item events look into the current one.
        val adapter = ConcatAdapter(
            ParentVideoAdapter(state.groups),
            TitleSectionAdapter(state.selection.toMutableList()),
        )
        sectionAdapter = adapter
        recyclerView.adapter = adapter
    }

    fun handlePendingFcmData() {
        val data = pendingFcmData.getAndSet(null) ?: return
        // taskId is preferred; a notification without one is keyed by its groupId.
        val key = data.taskId ?: data.groupId
        // Each notification is shown only once
        if (key !in shownNotificationKeys) {
            shownNotificationKeys += key
            // The check and the history page run 300 ms later, on an animation frame of the
            // container.
            binding.container.postOnAnimationDelayed({
                // The history page opens only when the task or its group is still stored.
                if (TaskManager.instance.findTask(data.groupId, data.taskId ?: "", false) != null) {
                    startActivity(Intent(this, HistoryActivity::class.java).apply {
                        putExtra("extra_action", null as Serializable?)
                        putExtra("extra_result", null as Serializable?)
                    })
                }
            }, 300L)
        }
    }

    fun launchWithPermissions(action: GifAction) {
        // The permission list comes from AlarmConfig. The onGranted callback hands the action to
        // an ActionDispatcher of kind 25 with two empty lists.
        androidx.camera.core.d_2.t(
            this,
            *AlarmConfig.getPermissions(),
            onGranted = { ActionDispatcher(25, action, this).onPermissionResult(it, arrayListOf<Any?>(), emptyList<Any?>()) },
        )
    }

    fun updateBannerVisibility() {
        val button = binding.btnSubscribe
        // When N() returns true, the subscribe button is removed from layout (GONE); otherwise it
        // is shown.
        if (com.bumptech.glide.d_2.N()) {
            button.visibility = View.GONE
            return
        }
        button.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Two presses within 2000 ms exit. A press at 10000 ms shows the toast, and one at 11500
        // ms (gap 1500) finishes. If the second press instead comes at 12500 ms (gap 2500), it
        // shows the toast again and restarts the window. A gap of exactly 2000 ms also finishes.
        if ((currentTime - lastBackPressTime) > 2000) {
            ToastUtils.show(R.string.press_back_again_to_exit)
            lastBackPressTime = currentTime
        } else {
            lastBackPressTime = currentTime
            this.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.register(this)
        androidx.camera.core.impl.utils.executor.i_2.k("f000_homepage_view", null)
        // One Main2ClickHandler class serves these three views, told apart by the kind index 0, 1
        // and 2.
        ViewUtils.onClick(binding.containerGif2Video, Main2ClickHandler(this, 0))
        ViewUtils.onClick(binding.btnSubscribe, Main2ClickHandler(this, 1))
        ViewUtils.onClick(binding.containerPlayGame, Main2ClickHandler(this, 2))
        // Kind 2 is deferred to the root's next animation frame rather than run inside onCreate.
        bindingRoot.postOnAnimation(Main2ActionRunnable(this, 2))
        startCollecting()
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val taskManager = ManagerProvider.taskManager()
        // The poll runs in the task manager's own scope on the IO dispatcher, so neither this
        // activity's lifecycle nor its onDestroy cancels it.
        taskManager.scope.launch(Dispatchers.IO) { TaskPollJob(taskManager).run() }
        // Android 13+ asks for the notification permission first
        if (Build.VERSION.SDK_INT >= 33) {
            // registerForActivityResult has to be called before the activity reaches STARTED,
            // which onCreate satisfies; the request is launched at once.
            registerForActivityResult(
                ActivityResultContracts.RequestMultiplePermissions()
            ) { result ->
                // Only the refused permissions are passed on, in the order asked.
                Main2ClickHandler(this, 3).invoke(result.filterValues { !it }.keys.toList())
            }.launch(
                arrayOf(
                    "android.permission.POST_NOTIFICATIONS",
                )
            )
            // On API 33 and above onCreate ends here, so handlePendingFcmData is not called from
            // onCreate on those versions.
            return
        }
        handlePendingFcmData()
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.unregister(this)
        binding.tabLayout.removeOnTabSelectedListener(eventListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGifClickEvent(event: OptionClickEvent) {
        // Each option maps to its own action type and mode (1, 100 and 1); other view ids are
        // ignored.
        when (event.viewId) {
            R.id.container_gif_to_gif -> {
                val action = GifToGifAction()
                action.mode = 1
                launchWithPermissions(action)
            }

            R.id.container_gif_to_picture -> {
                val action = GifPictureAction()
                action.mode = 100
                launchWithPermissions(action)
            }

            R.id.container_gif_to_video -> {
                val action = GifVideoAction()
                action.mode = 1
                launchWithPermissions(action)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handlePendingFcmData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSectionChildAdapterNotificationEvent(event: IndexedItem) {
        // Walks from adapter to section to child list. Any missing link ends the handler silently:
        // no render yet, an unknown category, or a section scrolled off screen with no view.
        val adapter = sectionAdapter ?: return
        val titleAdapter = adapter.adapters.firstOrNull {
            it is TitleSectionAdapter
        } as TitleSectionAdapter? ?: return
        val sectionPosition = titleAdapter.items.indexOfFirst {
            it.category == event.item
        }.takeIf { it >= 0 } ?: return
        val sectionRecycler = titleAdapter.recyclerView ?: return
        val layoutManager = sectionRecycler.layoutManager ?: return
        // The section index plus one skips the pager row at list position 0; for example, the
        // third category (index 2) is looked up at position 3.
        val sectionView = layoutManager.findViewByPosition(sectionPosition + 1) ?: return
        val childRecyclerView =
            (sectionView as ViewGroup).children.firstOrNull { it is RecyclerView } as RecyclerView? ?: return
        val childAdapter =
            childRecyclerView.adapter ?: return
        childAdapter.notifyItemChanged(event.position)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onSectionChildEvent(event: IndexHolder) {
        // A position with no tab gives null and nothing happens. INVISIBLE keeps the crown's
        // space, so the tab keeps its size.
        binding.tabLayout.getTabAt(event.position)
            ?.customView
            ?.findViewById<View>(R.id.iv_crown)
            ?.visibility = View.INVISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeEvent(event: BillingEvent) {
        // The refresh is posted to the container's next animation frame rather than run inside
        // event delivery.
        binding.container.postOnAnimation(Main2ActionRunnable(this, 1))
    }
}
