/*
 * Runs a one-argument callback chosen by kind, casting the captured payload, and for some kinds
 * the argument, to the type that kind expects. The branches filter face-aging actions, dismiss
 * dialogs, fill or send analytics events, navigate to fragments or activities, set a Glide
 * placeholder, build a cache data source factory and open subscription management. Most branches
 * return Unit, while kinds 0, 15, 16, 19 and 21 return a computed value. A kind with no branch of
 * its own falls through to the subscription-management branch.
 */
package app.aging

import model.ActionCategory
import model.ActionGroup
import model.ActionItem
import analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.w_2
import ai.draw.ui.TitleDialogFragment
import app.priteto.WatermarkDialogFragment
import app.constellation.ConstellationPickerDialog
import app.constellation.LabeledValue
import app.dialog.BaseActivity
import app.helper.HelperUtils
import holder.BillingHolder
import app.subscribe.data.SubscribeScrollView
import app.util2.KeyValueStore
import app.util2.ViewUtils
import com.torvitec.video.AppApplication
import com.torvitec.video.R
import com.torvitec.video.activity.HomeViewModel
import com.torvitec.video.activity.NoOpCallback
import com.torvitec.video.activity.SettingActivity
import com.torvitec.video.activity.SubscribeActivity
import com.torvitec.video.activity.WebViewActivity
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.ai.draw.AiDrawResultActivity
import com.torvitec.video.module.ai.draw.AiFeedBackActivity
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.module.album.fragment.AlbumFragment
import com.torvitec.video.module.face.SimpleDetectActivity
import com.torvitec.video.module.funcPre.PreAgeFragment
import com.torvitec.video.module.funcPre.PreAnimalTestFragment
import com.torvitec.video.module.home.HomeGifFrameView
import com.torvitec.video.module.result.LayoutWatermarkView
import com.torvitec.video.module.result.TemplateResultActivity
import com.torvitec.video.subscribe.substyle.SubscribeViewNature100
import com.torvitec.video.subscribe.substyle.SubscribeViewNature3
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.bumptech.glide.RequestBuilder
import com.google.android.ump.UserMessagingPlatform
import com.tencent.mmkv.MMKV
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import aldabex.dialog.AldabexSubscribeDialog
import aldabex.dialog.AldabexSubscribeDialogCompact
import navigation.ActionLogger
import com.google.android.exoplayer2.upstream.DefaultDataSource
import androidx.navigation.fragment.NavHostFragment
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * One-argument callback whose behaviour is selected by [kind]; [payload] is the captured owner.
 */
class BranchLambda(
    val kind: Int,
    val payload: Any?,
) : (Any?) -> Any? {
    /**
     * Casts are unchecked, so pairing a kind with the wrong payload or argument type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val o = p1
        val e1 = payload
        when (kind) {
            0 ->
                return run {
                    // Kind 0 is a predicate over actions, with the payload holding the allowed
                    // ages.
                    val action = o as BaseAction
                    if (action is PhotoFaceAgingAction) {
                        val age = action.tag?.toIntOrNull()
                        if (age != null) {
                            // The tag only has to parse as an integer; the match uses ageValue.
                            // With [10, 40, 60, 80], an ageValue of 40 gives index 1 and passes,
                            // while 50 gives -1 and fails.
                            val list = e1 as IntArray
                            val index = list.indexOf(action.ageValue)
                            // Passes only when the age is listed and zipPath does not already end
                            // in ".zip".
                            return index >= 0 && !action.zipPath.endsWith(".zip")
                        }
                    }
                    // Actions that are not PhotoFaceAgingAction, or whose tag is not an integer,
                    // are rejected.
                    false
                }
            2 ->
                return run {
                    (e1 as WatermarkDialogFragment).dismiss()
                }
            3 ->
                return run {
                    (o as AnalyticsEvent).detail = (e1 as AldabexSubscribeDialog).sceneTab
                }
            4 ->
                return run {
                    (o as AnalyticsEvent).detail = (e1 as AldabexSubscribeDialogCompact).sceneTab
                }
            5 ->
                return run {
                    val activity = e1 as AiDrawResultActivity
                    activity.startActivity(Intent(activity, AiFeedBackActivity::class.java))
                }
            6 ->
                return run {
                    (e1 as TitleDialogFragment).dialog?.dismiss()
                    Unit
                }
            9 ->
                return run {
                    SubscribeViewNature3.onPurchaseClick(e1 as SubscribeViewNature3)
                }
            10 ->
                return run {
                    NavHostFragment.findNavController(e1 as AlbumFragment).navigate(R.id.faceOrAnimalAgingFragment, null, null)
                    Unit
                }
            11 ->
                return run {
                    val dlg = e1 as ConstellationPickerDialog
                    // Takes the option at the dialog's current position from its lazily built
                    // values and posts it, paired with the dialog, as a LabeledValue event.
                    val value = (dlg.lazyValue.value)[dlg.position]
                    ViewUtils.postEvent(LabeledValue(dlg, value))
                    Unit
                }
            12 ->
                return run {
                    (e1 as SimpleDetectActivity).onBackPressed()
                }
            13 ->
                return run {
                    val next =
                        AnalyticsEvent().apply {
                            eventName = ""
                            item = ""
                            subItem = ""
                            extra = ""
                            detail = ""
                            flag = "1"
                            page = "c000_function_page"
                            value = "3"
                        }
                    // The event is sent before navigating, so it is recorded even if navigation
                    // then throws.
                    next.send()
                    NavHostFragment.findNavController(e1 as PreAgeFragment).navigate(R.id.toAgeAnalyzeFragment, Bundle(), null)
                    Unit
                }
            14 ->
                return run {
                    val event =
                        AnalyticsEvent().apply {
                            eventName = ""
                            item = ""
                            subItem = ""
                            extra = ""
                            detail = ""
                            flag = "1"
                            page = "c000_function_page"
                            value = "2"
                        }
                    event.send()
                    // Works like kind 13, with value "2" and the animal-test result destination.
                    NavHostFragment.findNavController(e1 as PreAnimalTestFragment).navigate(R.id.toAnimalTestResultFragment, Bundle(), null)
                    Unit
                }
            15 ->
                return run {
                    // The argument is the Glide request being built, and the payload supplies the
                    // icon resource.
                    val request = o as RequestBuilder<Any?>
                    val resId = (e1 as ActionItem).iconRes
                    // Resource ids that fail the check fall back to 0.
                    val validResId = if (w_2.l(resId)) resId else null
                    d_2.b<Any?>(request.placeholder(validResId ?: 0))
                }
            16 ->
                return run {
                    // The default actions are cast to List<ActionItem> without a check and grouped
                    // under the given category.
                    ActionGroup(o as ActionCategory, (e1 as HomeViewModel).createDefaultActions() as List<ActionItem>)
                }
            17 ->
                return run {
                    // UMP's privacy options form; its dismissal (or form error) isn't acted on here.
                    UserMessagingPlatform.showPrivacyOptionsForm(e1 as SettingActivity) { }
                    Unit
                }
            18 ->
                return run {
                    // Both paths finish the activity. Only the false path starts ActionLogger
                    // first, and only the true path writes true to the sp_common MMKV store. The
                    // store gets its MMKV instance before put is called.
                    val isAuth = o as Boolean
                    val nav = e1 as BaseActivity<*>
                    if (!isAuth) {
                        ActionLogger.start(nav)
                        nav.finish()
                    } else {
                        val store = KeyValueStore()
                        store.mmkv = MMKV.mmkvWithID("sp_common")
                        store.put(true, "首次进入")
                        nav.finish()
                    }
                }
            19 ->
                return run {
                    (e1 as Bitmap)
                }
            20 ->
                return run {
                    val view = o as View
                    (e1 as HomeGifFrameView).gifClickListener?.onClick(view)
                    Unit
                }
            21 ->
                return run {
                    val context = o as Context
                    // Returns a factory, not a data source: reads are served from HelperUtils'
                    // cache for this context, and misses are fetched through DefaultDataSource.
                    CacheDataSource.Factory().apply {
                        setCache(HelperUtils.getCache(context))
                        setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
                    }
                }
            22 ->
                return run {
                    val view = o as View
                    // Clicks reach dataCallback only while the watermark view is visible.
                    if ((e1 as LayoutWatermarkView).visibility == View.VISIBLE) {
                        if (e1.dataCallback != null) {
                            e1.dataCallback!!.invoke(view)
                        } else {
                            Objects.toString(e1.dataCallback)
                        }
                    }
                    Unit
                }
            23 ->
                return run {
                    val view = o as View
                    // The tag marks a pending click; it is cleared after every click.
                    if ((view.tag as? Boolean) == true) {
                        (e1 as TemplateResultActivity).onActionClick()
                    }
                    // Because the tag is reset after every click, a second click does nothing
                    // until something sets it to true again.
                    view.tag = false
                    Unit
                }
            24 ->
                return run {
                    val ev = o as AnalyticsEvent
                    val application = e1 as AppApplication
                    // Fills a fetch_cfg event without sending it. Value is whole seconds since
                    // launchTime, so 4,700 ms elapsed becomes "4", and extra holds the billing
                    // state as text.
                    ev.eventName = "fetch_cfg"
                    ev.value =
                        TimeUnit.MILLISECONDS.toSeconds(
                            System.currentTimeMillis() - application.launchTime,
                        ).toString()
                    ev.extra = BillingHolder.getState(application.applicationContext).toString()
                    Unit
                }
            else ->
                return run {
                    // The payload's iSubscribe must be a SubscribeActivity. Scene styles 100111,
                    // 100112 and 100113 send the event and then open subscription management;
                    // every other style sends the same event and then opens WebViewActivity.
                    val activity = (e1 as SubscribeScrollView).iSubscribe as SubscribeActivity
                    when (activity.sceneStyle2) {
                        100111, 100112, 100113 -> {
                            AnalyticsEvent().apply {
                                eventName = ""
                                value = ""
                                item = ""
                                subItem = ""
                                extra = ""
                                detail = ""
                                flag = "1"
                                page = "c000_sub_manage"
                                // Value is blanked above and then overwritten here with the scene
                                // style, so the sent event carries the style number.
                                value = activity.sceneStyle2.toString()
                            }.send()
                            e_2.o().openSubscriptionManage(activity)
                        }
                        else -> {
                            AnalyticsEvent().apply {
                                eventName = ""
                                value = ""
                                item = ""
                                subItem = ""
                                extra = ""
                                detail = ""
                                flag = "1"
                                page = "c000_sub_manage"
                                value = activity.sceneStyle2.toString()
                            }.send()
                            val title = ViewUtils.getAppString(R.string.sub_google_cancel_label)
                            Intent(activity, WebViewActivity::class.java).apply {
                                // Flags the web page as a subscription-management redirect, with
                                // the cancel label string as its title.
                                putExtra("extra_key_is_sub_mgr_redirect", true)
                                putExtra(
                                    "extra_key_url",
                                    "https://help.example/how-to-cancel-subscriptions",
                                )
                                putExtra("extra_key_title", title)
                            }.also(activity::startActivity)
                        }
                    }
                    Unit
                }
        }
    }
}
