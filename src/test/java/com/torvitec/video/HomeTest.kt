package com.torvitec.video

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.remote.ServiceLocator
import app.subscribe.binding.TitleItemHolder
import app.task2.TaskManager
import app.util2.AlarmConfig
import com.torvitec.video.activity.AdCardBinder
import com.torvitec.video.activity.Main2Activity
import com.torvitec.video.activity.SettingActivity
import com.torvitec.video.activity.SplashActivity
import com.torvitec.video.module.action.GifToGifAction
import com.torvitec.video.activity.TitleSectionAdapter
import com.torvitec.video.activity.TemplateDetailsActivity
import com.torvitec.video.common.network.body.LifespanVideoBody
import com.torvitec.video.common.network.body.TaskCreateBody
import com.torvitec.video.data.bean.TaskData
import com.torvitec.video.module.action.AgingVideoAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.DefaultAction
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.setting.HistoryActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import model.ActionCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The home screen (Main2Activity), its feature cards and the push intake. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper (and the IO threads) until [done] holds, for at most [seconds]. */
    private fun idleUntil(seconds: Int, done: () -> Boolean): Boolean {
        repeat(seconds * 10) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        return done()
    }

    /**
     * Taps [view] until it starts an activity: the app's click throttle (ViewUtils) keeps the last tap's
     * clock time in a static field, which outlives a test while Robolectric restarts the clock for the next.
     */
    private fun tapUntilStarted(view: android.view.View): Intent? {
        repeat(60) {
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        return null
    }

    private fun sections(activity: Main2Activity): TitleSectionAdapter? =
        activity.sectionAdapter?.adapters?.firstOrNull { it is TitleSectionAdapter } as TitleSectionAdapter?

    /** Starts the home screen and waits until its sections hold the loaded cards instead of the placeholders. */
    private fun openHome(): Main2Activity {
        StandInServer.start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(Main2Activity::class.java).setup().get()
        val loaded = idleUntil(30) {
            sections(activity)?.items?.let { groups -> groups.any { g -> g.items.any { it.action !is DefaultAction } } } == true
        }
        assertTrue("the home cards never loaded", loaded)
        return activity
    }

    /** The home shows one tab and one titled section of cards per category, and the Top pager. */
    @Test
    fun homeShowsCategoryTabsAndCards() {
        val activity = openHome()
        val groups = sections(activity)!!.items
        assertEquals(ActionCategory.entries.size, groups.size)
        assertEquals(groups.size, activity.binding.tabLayout.tabCount)
        assertEquals(groups.map { it.title }, (0 until groups.size).map { i ->
            activity.binding.tabLayout.getTabAt(i)!!.customView!!.findViewById<android.widget.TextView>(R.id.tv_tab_title).text.toString()
        })
        assertTrue(groups.first { it.category == ActionCategory.Animal }.items.isNotEmpty())
    }

    /** Tapping a category tab scrolls the card list so that the tab's section (list position tab + 1) comes to the top. */
    @Test
    fun tabTapScrollsToItsSection() {
        val activity = openHome()
        val tab = 2
        (activity.binding.tabLayout.getTabAt(tab)!!.view as android.view.View).performClick()
        val layout = activity.recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager
        assertTrue("at ${layout.findFirstVisibleItemPosition()}", idleUntil(5) { layout.findFirstVisibleItemPosition() == tab + 1 })
    }

    /**
     * The home's buttons: settings opens SettingActivity; the GIF tools popup's "GIF to GIF" closes the
     * popup and opens that tool's picker; back twice within 2 s leaves the home screen, once only shows the hint.
     */
    @Test
    fun homeButtonsOpenSettingsAndTheGifTools() {
        val activity = openHome()
        shadowOf(app).grantPermissions(*AlarmConfig.permissions())
        while (shadowOf(app).nextStartedActivity != null) { }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(SettingActivity::class.java.name, tapUntilStarted(activity.binding.containerGif2Video)!!.component!!.className)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.containerPlayGame.performClick()
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        popup.contentView.findViewById<android.view.View>(R.id.container_gif_to_gif).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.isShowing)
        val tool = shadowOf(app).nextStartedActivity
        assertEquals(AlbumActivity::class.java.name, tool.component!!.className)
        assertTrue(tool.getSerializableExtra("extra_action") is GifToGifAction)

        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** A card of a home section opens its action's media picker once the media permissions are granted. */
    @Test
    fun featureCardOpensItsActionsPicker() {
        val activity = openHome()
        shadowOf(app).grantPermissions(*AlarmConfig.permissions())
        // The Animal section's first card (section p sits at list position p + 1, after the Top pager).
        val section = sections(activity)!!.items.indexOfFirst { it.category == ActionCategory.Animal }
        val recycler = activity.recyclerView
        var card: android.view.View? = null
        idleUntil(10) {
            recycler.scrollToPosition(section + 1)
            val holder = recycler.findViewHolderForAdapterPosition(section + 1) as AdCardBinder?
            card = (holder?.owner as? TitleItemHolder)?.tabList?.let { if (it.childCount > 0) it.getChildAt(0) else null }
            card != null
        }
        assertNotNull("no Animal card laid out", card)
        val item = sections(activity)!!.items[section].items[0]
        while (shadowOf(app).nextStartedActivity != null) { }
        val next = tapUntilStarted(card!!)!!
        assertEquals(AlbumActivity::class.java.name, next.component!!.className)
        assertEquals(item.action.javaClass, next.getSerializableExtra("extra_action")!!.javaClass)
    }

    /**
     * The home's sections (the Top mix among them) hold a card for
     * every scene (the local animal group, the stand-in's pages of the sections, the Time Machine's
     * video content), and each card's click opens its effect's first page with its action.
     */
    @Test
    fun homeCardsHoldEveryScene() {
        val activity = openHome()
        val scenes = listOf("100413", "134909", "134701", "135471", "131003", "131005", "131125", "135889", "153797",
            "100007", "100008", "100003", "100002", "888887", "888891", "888890")
        val items = { sections(activity)!!.items.flatMap { it.items } }
        val missing = { scenes - items().map { it.action.materialId }.toSet() }
        assertTrue("no cards for ${missing()}", idleUntil(30) { missing().isEmpty() && items().any { it.action is AgingVideoAction } })
        // Each section shows each card once: the server adds to the app's own templates, it doesn't repeat them.
        sections(activity)!!.items.forEach { s -> assertEquals("${s.title}", s.items.size, s.items.map { it.action.materialId to it.action.label }.distinct().size) }

        shadowOf(app).grantPermissions(*AlarmConfig.permissions())
        while (shadowOf(app).nextStartedActivity != null) { }
        for (item in scenes.map { id -> items().first { it.action.materialId == id } } + items().first { it.action is AgingVideoAction }) {
            item.handleClick(activity, false, items().indexOf(item), 0, items())
            shadowOf(Looper.getMainLooper()).idle()
            val page = shadowOf(app).nextStartedActivity
            assertNotNull("the ${item.action.actionId} card opened nothing", page)
            // A template to download opens on the template page, at its card.
            val opened = if (page.component!!.className == TemplateDetailsActivity::class.java.name) BaseAction.getActions()[page.getIntExtra("position", -1)]
                else page.getSerializableExtra("extra_action")
            assertEquals(item.action.javaClass, opened?.javaClass)
        }
    }

    /** A push's launch extras go through the splash to the home screen, which opens the task history for that task. */
    @Test
    fun pushExtrasOpenTheTaskHistory() {
        StandInServer.start()
        val task = runBlocking {
            val body = TaskCreateBody(LifespanVideoBody(usrImgList = listOf("https://example.invalid/face.jpg")))
            val result = ServiceLocator.apiService
                .createTask("YOUR_APP_KEY", "test", System.currentTimeMillis(), body.graphicsType, body)!!.requireData()
            TaskData(result.taskId!!, "aging_video", null, null, result, null, null, null, -1, "", System.currentTimeMillis())
        }
        TaskManager.instance.saveTask(task)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("task_id", task.taskIdString)
            .putExtra("push_id", 7L)
            .putExtra("event_type", "task_finish")
            .putExtra("verify_id", 9L)
            .putExtra("group_id", "null")
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        assertEquals(task.taskIdString, Main2Activity.pendingFcmData.get()!!.taskId)
        var home: Intent? = null
        assertTrue(idleUntil(30) { home = home ?: shadowOf(app).nextStartedActivity; home != null })
        assertEquals(Main2Activity::class.java.name, home!!.component!!.className)
        Robolectric.buildActivity(Main2Activity::class.java, home).setup()
        var history: Intent? = null
        idleUntil(5) { history = history ?: shadowOf(app).nextStartedActivity; history != null }
        assertEquals(HistoryActivity::class.java.name, history!!.component!!.className)
    }
}
