package com.torvitec.video

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.dialog.ActionDialogFragment
import app.media.model.MediaEntry
import app.rating.RateDialogFragment
import app.result.EditDialogFragment
import com.google.gson.Gson
import app.ads.AdManager
import androidx.camera.core.d_2
import app.providers.l
import app.result2.CartoonSuccess
import com.torvitec.video.module.aging.AgingResultState
import com.torvitec.video.host.AppStart
import androidx.fragment.app.FragmentActivity
import app.action.ActionFactory
import app.subscribe.data.SubscribeHelper
import com.torvitec.video.module.action.AgingVideoAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.aging.AgingResultActivity
import com.torvitec.video.module.aging.AgingState
import com.torvitec.video.module.aging.AgingVideoActivity
import com.torvitec.video.module.aging.AgingVideoState
import com.torvitec.video.module.cartoon.CartoonState
import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity
import com.torvitec.video.module.face.SimpleDetectActivity
import com.torvitec.video.module.home.bean.ModuleContentBean
import com.torvitec.video.module.result.TemplateResultActivity
import java.io.File
import java.net.URL
import java.time.Duration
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

/**
 * The face effects from the home card's action: the picked photo (or video) goes to the face scan
 * (BaseAction.startDetect, as the picker hands it on), the action's processor uploads it and runs
 * the effect on the stand-in server, and the scan opens the action's result page with the state.
 */
@RunWith(RobolectricTestRunner::class)
class FaceEffectsTest {
    /** The face scan of [action] on a picked face photo (FaceVideoJobsTest's path); the page it opens next. */
    private fun scan(action: BaseAction): Intent {
        StandInServer.start()
        EffectSteps.waitForFaceSdk()
        return FaceVideoJobsTest.runFaceScan(action)
    }

    private fun Intent.opens(page: Class<*>) = assertEquals(page.name, component!!.className)

    /** The picture a URL names on the stand-in server: it decodes as an image. */
    private fun assertServedImage(url: String) {
        assertTrue(url, url.startsWith(StandInServer.start().url()))
        assertNotNull(url, javax.imageio.ImageIO.read(URL(url)))
    }

    /** The photo aging card uploads the picked face and opens the aging result with it. */
    @Test
    fun photoAgingOpensTheAgingResultWithTheUploadedFace() {
        val next = scan(ActionFactory.createActionForId("131317"))
        next.opens(AgingResultActivity::class.java)
        val state = next.getSerializableExtra("extra_result") as AgingState
        assertServedImage(state.image.imageUrl)
    }

    /**
     * The aging page shows the Time Machine module's age chips (the server's module config);
     * a free chip runs its age, a locked (VIP) one asks for the reward first,
     * and its rewarded ad unlocks it. The page's steps after a result (ActionRunner): with a rate
     * config given to the settings, the rate prompt follows the result; the exit dialog comes with the reward dialog.
     */
    @Test
    fun agingChipsRunTheirAge() {
        val result = scan(ActionFactory.createActionForId("131317"))
        AppStart.awaitAds()
        d_2.l().rateConfig = Gson().fromJson(
            """{"data":{"switchState":1,"intervalMinutes":5,"intervalDays":[1,3],"items":[{"url":"market://details","title":"Rate us","message":"Enjoying it?"}]}}""",
            MediaEntry::class.java
        )
        val controller = Robolectric.buildActivity(AgingResultActivity::class.java, result).setup()
        val page = controller.get()
        val chips = page.binding2.ageList
        EffectSteps.idleUntil(30, "the age chips") { (chips.adapter?.itemCount ?: 0) > 0 }
        chips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        chips.layout(0, 0, 1080, 200)
        val ages = page.agingViewModel.actionList.value
        assertEquals(listOf(10, 40, 60, 80), ages.map { it.ageValue }.sorted())
        assertFalse(page.supportFragmentManager.fragments.any { it is RateDialogFragment })

        EffectSteps.tap(chips.findViewHolderForAdapterPosition(ages.indexOfFirst { it.ageValue == 60 && !it.enabled })!!.itemView)
        EffectSteps.idleUntil(90, "the age 60 result") {
            ((page.agingViewModel.resultState.value as? CartoonSuccess)?.state as? AgingResultState)?.action?.ageValue == 60
        }
        EffectSteps.idleUntil(5, "the rate prompt") { page.supportFragmentManager.fragments.any { it is RateDialogFragment } }
        d_2.l().rateConfig = null

        // With the "award" rewarded ad configured, the locked chip's reward dialog unlocks it through the
        // stand-in's placeholder ad, and the page runs that age.
        EffectSteps.idleUntil(30, "the start-up") { AppApplication.instance.bootDone }
        val unit = "ca-app-pub-3940256099942544/5224354917"
        d_2.l().adText = """{"data":{"version":7,"cfgs":[{"position":"award","type":1,"dailyLimit":5,"sources":[{"unitId":"$unit","typeCode":103}]}]}}"""
        AdManager.instance.start()
        val locked = ages.first { it.enabled }
        EffectSteps.tap(chips.findViewHolderForAdapterPosition(ages.indexOf(locked))!!.itemView)
        val dialog = page.supportFragmentManager.fragments.first { it is ActionDialogFragment } as ActionDialogFragment
        assertTrue(page.supportFragmentManager.fragments.any { it is EditDialogFragment })
        EffectSteps.tap(dialog.binding.unlockButton)
        EffectSteps.idleUntil(90, "the unlocked age ${locked.ageValue}") {
            ((page.agingViewModel.resultState.value as? CartoonSuccess)?.state as? AgingResultState)?.action?.ageValue == locked.ageValue
        }
        assertTrue(page.isActionAllowed(locked))
        assertTrue(page.supportFragmentManager.fragments.none { it is ActionDialogFragment })
        controller.destroy()
    }

    /** The dynamic face card (134909) sends the uploaded face to dynamic_face and opens the template result. */
    @Test
    fun dynamicFaceOpensTheTemplateResult() {
        val next = scan(ActionFactory.createActionForId("134909"))
        next.opens(TemplateResultActivity::class.java)
        val state = next.getSerializableExtra("extra_result") as com.torvitec.video.module.action.BaseState
        assertServedImage(state.getKey()!!)
    }


    /**
     * A Time Machine video content (its otherMsg a task preset) on an unpaid account: the
     * picked face opens the aging video page on the local photo, without a server task.
     */
    @Test
    fun agingVideoOpensItsPageOnThePickedPhoto() {
        val action = AgingVideoAction().apply {
            moduleContent = ModuleContentBean().apply { otherMsg = "{\"fps\":8,\"steps\":20}" }
        }
        val next = scan(action)
        next.opens(AgingVideoActivity::class.java)
        val state = next.getSerializableExtra("extra_result") as AgingVideoState
        assertEquals(null, state.taskResult)
        assertTrue(state.title, File(state.title).isFile)
    }

    /** Paid: the uploaded face becomes a server task (AgingTaskCreateCoroutine), and the page opens on it. */
    @Test
    fun paidAgingVideoCreatesTheServerTask() {
        val server = StandInServer.start()
        EffectSteps.awaitPurchaseRestore()
        com.bumptech.glide.e_2.o().setSubscribed(true)
        try {
            val next = scan(AgingVideoAction().apply { moduleContent = ModuleContentBean().apply { otherMsg = "{\"fps\":8}" } })
            next.opens(AgingVideoActivity::class.java)
            val state = next.getSerializableExtra("extra_result") as AgingVideoState
            assertNotNull(server.tasks[state.taskResult!!.taskId!!.toLong()])
        } finally {
            com.bumptech.glide.e_2.o().setSubscribed(false)
        }
    }
}
