/*
 * Runs a subscription paywall screen. onCreate reads a SceneConfig from the launching intent,
 * inflates one of several SubscribeScrollView layouts chosen by its sceneStyle, and stores that
 * view as both the content and binding. Purchase requests from the screen or from events go
 * through startPurchase, which shows a non-cancelable LightDialog and sets the purchasing flag; a
 * SubscribeFinishEvent clears the flag again. Close clicks, back presses, aldabex close events and
 * successful purchases all reach exitWithAd, which decides the front ad at most once per instance
 * through an AtomicBoolean and then finishes. ViewUtils registration at the start of onCreate is
 * paired with unregister in onDestroy.
 */
package com.torvitec.video.activity

import app.subscribe.data.startPurchase
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import abtest.SceneConfig
import app.action.DispatchLambda
import app.ads.AdManager
import androidx.appcompat.app.AppCompatActivity
import app.util2.ViewUtils
import app.AppContextHolder
import app.config.Defaults
import app.subscribe.binding.SubscribeNature01Binding
import app.subscribe.binding.SubscribeNature02Binding
import app.subscribe.binding.SubscribeNature3Binding
import app.subscribe.binding.SubscribeNatureBinding
import aldabex.dialog.AldabexSubscribeDialog
import aldabex.dialog.AldabexSubscribeDialogCompact
import aldabex.SkuTrackingCallback
import app.dialog.LightDialog
import events.DetainmentCloseEvent
import events.DetainmentSubEvent
import events.FreeTrialEvent
import events.GpStoreEvent
import events.SubscribeFinishEvent
import insets.WindowInsetsHandler
import navigation.ActionLogger
import notice.SubscribeClosedEvent
import report.AdUtils
import subscription.SubscribeListener
import app.subscribe.data.SubscribeScrollView
import app.ui.dispatch2.RunnableDispatcher
import device.info.ClickThrottle
import utils.AppFlags
import app.executor.DelayedExecutor
import toast.ToastUtils
import app.emoji.SingletonFactory
import com.torvitec.video.subscribe.subcover.SubToast1Layout
import com.torvitec.video.subscribe.substyle.SubscribeViewIHandy
import com.torvitec.video.subscribe.substyle.SubscribeViewNature01
import com.torvitec.video.subscribe.substyle.SubscribeViewNatureTime
import com.torvitec.video.subscribe.substyle.SubscribeViewNext
import com.torvitec.video.subscribe.substyle.SubscribeViewNextNew
import com.torvitec.video.utils.AppCompatRobotoMediumTextView
import com.torvitec.video.utils.AppCompatRobotoTextView
import com.torvitec.video.utils.AppCompatRtlImageView
import com.google.android.material.tabs.TabLayout
import com.tencent.mmkv.MMKV
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subscription screen. The layout is picked by sceneStyle, and the screen handles purchase, the
 * aldabex dialogs, the one-time cover toast and the front-ad decision on exit.
 */
class SubscribeActivity : AppCompatActivity(), SubscribeListener {

    /**
     * Guards against overlapping purchases. It is set just before the purchase call in
     * startPurchase and cleared only in onSubscribeFinishEvent; while it is true, startPurchase
     * returns at once and isInvalidState reports true.
     */
    var purchasing: Boolean = false

    /**
     * Created by showLoadingDialog on first use and reused after that. dismissLoadingDialog drops
     * the reference, so the next showLoadingDialog builds a fresh instance.
     */
    var loadingDialog: LightDialog? = null
    /**
     * Set once in onCreate to the inflated style view. The !! uses in onCloseClicked and
     * startPurchase assume onCreate has already run.
     */
    var binding: SubscribeScrollView? = null

    /**
     * Holds the SKU of the latest purchase that passed every check in startPurchase; this class
     * writes it nowhere else.
     */
    var pendingSkuId: String? = null
    /**
     * True when the last FreeTrialEvent carried a non-empty sku. Only onGetFreeTrialPeriodEvent
     * writes it here.
     */
    var freeTrialActive: Boolean = false
    /**
     * Loaded from the "subscribe_bean" extra on first access. On API 34+ the typed
     * getSerializableExtra is used and !! throws when the extra is missing; on older APIs the cast
     * to the non-null SceneConfig type throws instead, so both paths fail on a missing extra.
     */
    val subscribeBean: SceneConfig by lazy {
        if (Build.VERSION.SDK_INT >= 34)
            intent.getSerializableExtra("subscribe_bean", SceneConfig::class.java)!!
        else
            intent.getSerializableExtra("subscribe_bean") as SceneConfig
    }
    /**
     * Neither value is cached: each read delegates to subscribeBean, so the first read of either
     * one triggers its lazy load.
     */
    val scene2: Int get() = subscribeBean.scene
    val sceneStyle2: Int get() = subscribeBean.sceneStyle
    /**
     * Starts true. exitWithAd flips it to false with compareAndSet, so the front-ad decision runs
     * once even when several paths reach exit, and onCreate reads it to decide on the background
     * task. The lazy wrapper only delays creating the AtomicBoolean.
     */
    private val frontAdPending = lazy { AtomicBoolean(true) }

    /**
     * Both default to "" when the extra is missing. They are forwarded unchanged to the aldabex
     * dialogs.
     */
    private val sceneTab by lazyString(1)
    private val sceneRemark by lazyString(2)

    companion object {
        const val DEFAULT_VALUE = 0
        const val DEFAULT_FLAG = 0

        // Passes the event name, together with a DispatchLambda built from 9, the activity and the
        // optional callback, to i_2.k. trackIfNotPurchased makes the same call, but only after its
        // trial check.
        fun trackEvent(activity: SubscribeActivity, eventName: String, callback: ((Any?) -> Any?)? = null) {
            androidx.camera.core.impl.utils.executor.i_2.k(eventName, DispatchLambda(9, activity, callback))
        }
    }

    /**
     * Index 1 maps to "scene_tab", and every other index, not only 2, maps to "scene_remark". The
     * intent is read only when the delegated property is first accessed.
     */
    private fun lazyString(lambdaIndex: Int): Lazy<String> {
        if (lambdaIndex == 1) {
            return lazy { intent.getStringExtra("scene_tab") ?: "" }
        } else {
            return lazy { intent.getStringExtra("scene_remark") ?: "" }
        }
    }

    /**
     * Combines the in-flight purchase flag with the framework's finishing and destroyed checks, so
     * it returns true in any of those three states.
     */
    fun isInvalidState(): Boolean {
        return purchasing || isFinishing || isDestroyed()
    }

    /**
     * Dismisses only when the dialog reports isAdded or dismissed, then always clears the
     * reference. A later showLoadingDialog therefore creates a new LightDialog instead of reusing
     * this one.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.let { dialog ->
            if (dialog.isAdded() || dialog.dismissed) {
                dialog.dismiss()
            }
        }
        loadingDialog = null
    }

    /**
     * With aldabex on, style 1 and style 2 open their dialogs. Any other style neither shows a
     * dialog nor exits, so the screen stays open.
     */
    fun onCloseClicked() {
        // Without aldabex, the close is logged, a second close event is logged only for a
        // non-trial selected SKU (see trackIfNotPurchased), and the screen leaves through
        // exitWithAd.
        if (!subscribeBean.isAldabexSwitchOn) {
            trackEvent(this, "c000_sub_close_click")
            // The !! throws if onCreate has not yet set binding.
            val skuId = binding!!.getSelectSkuId()
            // SubscribeParamsSetter is the callback sent along with the event. The close event
            // passes 0, while the cover event in onShowGpStoreDialogEvent passes 1.
            trackIfNotPurchased(skuId, "c000_sub_close_click_nofree", SubscribeParamsSetter(this, 0))
            exitWithAd()
        } else {
            // Style 1 opens AldabexSubscribeDialog and style 2 opens
            // AldabexSubscribeDialogCompact. Both get the same three arguments.
            val aldabexStyle = subscribeBean.aldabexStyle
            if (aldabexStyle != 1) {
                if (aldabexStyle != 2) {
                    subscribeBean.aldabexStyle
                } else {
                    // Built through the no-arg constructor and configured only through its
                    // arguments bundle. The bundle carries the whole SceneConfig plus the tab and
                    // remark strings, under the same keys this activity reads from its own intent.
                    val dialog = AldabexSubscribeDialogCompact::class.java.newInstance()
                    val bundle = Bundle()
                    bundle.putSerializable("subscribe_bean", subscribeBean)
                    bundle.putString("scene_tab", sceneTab)
                    bundle.putString("scene_remark", sceneRemark)
                    dialog.arguments = bundle
                    // Tagged with the dialog's simple class name.
                    dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
                }
            } else {
                // Gets the same argument bundle as the style 2 branch, but builds the full dialog
                // class.
                val dialog = AldabexSubscribeDialog::class.java.newInstance()
                val bundle = Bundle()
                bundle.putSerializable("subscribe_bean", subscribeBean)
                bundle.putString("scene_tab", sceneTab)
                bundle.putString("scene_remark", sceneRemark)
                dialog.arguments = bundle
                dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
            }
        }
    }

    /**
     * Runs these steps in order: reject while purchasing, log the scene, stop with a toast when
     * AppFlags is off, stop silently when the SKU is not in the config's list, log the c000
     * events, then record the SKU, show the loading dialog, set purchasing and call startPurchase
     * on e_2.o(). purchasing is set only after every early return, so a rejected request never
     * blocks later ones.
     */
    fun startPurchase(skuId: String?, isDetainedDialog: Boolean, isAutoSubscribe: Boolean) {
        if (purchasing) {
            return
        }
        // Purchases from the aldabex dialog report aldabexStyle in place of sceneStyle.
        if (isDetainedDialog) {
            AdUtils.trackScene(scene2, subscribeBean.aldabexStyle, skuId)
        } else {
            AdUtils.trackScene(scene2, sceneStyle2, skuId)
        }
        if (isAutoSubscribe) {
            // Logged before the flag and SKU checks, so this event, like the trackScene call
            // above, fires even when the purchase is then rejected.
            trackEvent(this, "f000_autosub_show")
        }
        // With AppFlags disabled, the purchase is abandoned: the cancel icon on the style view
        // gets visibility 0 and a resource string is shown as a toast. purchasing and the loading
        // dialog are left untouched.
        if (!AppFlags.isEnabled()) {
            binding!!.ivCancel.visibility = 0
            ToastUtils.showToast(2131821018)
            return
        }

        // A null list, or a SKU that is not in the list (a null skuId included), ends the call
        // with no message. Because of this check, skuId!! below only sees null if the list itself
        // contains null.
        val allSkuList = subscribeBean.getAllSkuList()
        if (allSkuList == null || !allSkuList.contains(skuId)) {
            return
        }
        // The c000_sub events belong to the main screen only. Aldabex purchases skip them.
        if (!isDetainedDialog) {
            // SkuTrackingCallback gets 1 for the general event and 2 for the non-trial event.
            trackEvent(this, "c000_sub", SkuTrackingCallback(skuId, 1))
            trackIfNotPurchased(skuId, "c000_sub_nofree", SkuTrackingCallback(skuId, 2))
        }

        pendingSkuId = skuId
        showLoadingDialog()
        purchasing = true
        // Receives the non-null SKU, whether the request came from the aldabex dialog, and the
        // scene. From here, purchasing stays true until a SubscribeFinishEvent arrives.
        com.bumptech.glide.e_2.o().startPurchase(
            this,
            skuId!!,
            isDetainedDialog,
            scene2
        )
    }

    /**
     * Reuses the existing instance and shows it only when it is neither added nor dismissed, so
     * repeated calls do not stack dialogs.
     */
    fun showLoadingDialog() {
        if (loadingDialog == null) {
            val dialog = LightDialog()
            dialog.setCancelable(false)
            loadingDialog = dialog
        }

        val dialog = loadingDialog
        dialog?.let {
            if (!it.isAdded() && !it.dismissed) {
                it.showDialog(supportFragmentManager)
                // Cancelation is turned off on the fragment and again on its inner dialog once
                // shown. Back presses and outside taps then cannot close the loading state.
                val dialog = it.dialog
                dialog?.setCancelable(false)
            }
        }
    }

    /**
     * Gates the event on the SKU. A null or empty SKU leaves nonTrial false, so nothing is sent.
     * Otherwise the event is sent only when isTrial on e_2.o() returns false. Example: skuId null
     * gives nonTrial false, so no event is sent.
     */
    fun trackIfNotPurchased(skuId: String?, eventName: String, callback: ((Any?) -> Any?)?) {
        var nonTrial = false
        if (skuId != null && skuId.length != 0) {
            nonTrial = !com.bumptech.glide.e_2.o().isTrial(skuId)
        }
        if (nonTrial) {
            androidx.camera.core.impl.utils.executor.i_2.k(eventName, DispatchLambda(9, this, callback))
        }
    }

    /**
     * Every finish path, exitWithAd included, passes null to setSubscribeListener after the base
     * finish.
     */
    override fun finish() {
        super.finish()
        com.bumptech.glide.e_2.o().setSubscribeListener(null)
    }

    /**
     * Back is routed through the close logic, which may open a aldabex dialog instead of
     * leaving. super.onBackPressed is never called.
     */
    override fun onBackPressed() {
        // When allowClick returns false the press is ignored entirely: no close logic runs and the
        // screen stays open.
        if (ClickThrottle.getInstance().allowClick()) {
            onCloseClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate and unregistered in onDestroy. The @Subscribe handlers
        // below are meant to run while this registration is active.
        ViewUtils.registerIfNeeded(this)
        super.onCreate(savedInstanceState)

        // On API 35+ the window stops fitting system windows, and WindowInsetsHandler(12) is
        // attached to the content view to handle the insets.
        if (Build.VERSION.SDK_INT >= 35) {
            androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
            val content = findViewById<View>(android.R.id.content)
            ViewCompat.setOnApplyWindowInsetsListener(content, WindowInsetsHandler(12))
        }

        // These reads force subscribeBean to load, so a missing extra fails here, before any
        // inflation.
        scene2
        sceneStyle2
        val styleCode = sceneStyle2
        // Each style code maps to its own layout, and unknown codes fall back to the Nature01
        // layout used for 101. The four 1001xx branches inflate a layout, check every required
        // child, throw on the first missing ID, and only then cast the root to its view class.
        val subView: SubscribeScrollView = when (styleCode) {
            100 -> SubscribeNatureBinding.bind(getLayoutInflater().inflate(2131493087, null as android.view.ViewGroup?, false)).natureView
            101 -> SubscribeNature01Binding.inflate(getLayoutInflater()).rootView as SubscribeViewNature01
            102 -> SubscribeNature02Binding.bind(getLayoutInflater().inflate(2131493086, null as android.view.ViewGroup?, false)).nature
            103 -> SubscribeNature3Binding.bind(getLayoutInflater().inflate(2131493088, null as android.view.ViewGroup?, false)).natureView
            100111 -> {
                val view = getLayoutInflater().inflate(2131493082, null as android.view.ViewGroup?, false)
                // IDs are checked in a fixed order, so the error names only the first missing one;
                // 0 means every child was found.
                val missingId = when {
                    androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131296509) == null -> 2131296509
                    androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131296671) == null -> 2131296671
                    androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, 2131296767) == null -> 2131296767
                    androidx.viewbinding.ViewBindings.findChildViewById<TabLayout>(view, 2131297050) == null -> 2131297050
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297165) == null -> 2131297165
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297174) == null -> 2131297174
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297192) == null -> 2131297192
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297208) == null -> 2131297208
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297216) == null -> 2131297216
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297217) == null -> 2131297217
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297218) == null -> 2131297218
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297219) == null -> 2131297219
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297220) == null -> 2131297220
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297221) == null -> 2131297221
                    androidx.viewbinding.ViewBindings.findChildViewById<ViewPager2>(view, 2131297245) == null -> 2131297245
                    else -> 0
                }
                if (missingId != 0) {
                    // Fails fast with the resource name of the missing child, in the same message
                    // format that generated view bindings use.
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                // The root itself must be a SubscribeViewIHandy; any other root type throws
                // ClassCastException.
                view as SubscribeViewIHandy
            }
            100112 -> {
                // Follows the same pattern as 100111, with its own layout, extra
                // AppCompatRtlImageView checks, a ConstraintLayout in place of the LinearLayout,
                // and SubscribeViewNext as the root type.
                val view = getLayoutInflater().inflate(2131493083, null as android.view.ViewGroup?, false)
                val missingId = when {
                    androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131296509) == null -> 2131296509
                    androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131296671) == null -> 2131296671
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRtlImageView>(view, 2131296678) == null -> 2131296678
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRtlImageView>(view, 2131296740) == null -> 2131296740
                    androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296767) == null -> 2131296767
                    androidx.viewbinding.ViewBindings.findChildViewById<TabLayout>(view, 2131297050) == null -> 2131297050
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297165) == null -> 2131297165
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297174) == null -> 2131297174
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297192) == null -> 2131297192
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297208) == null -> 2131297208
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297216) == null -> 2131297216
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297217) == null -> 2131297217
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297218) == null -> 2131297218
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297219) == null -> 2131297219
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297220) == null -> 2131297220
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297221) == null -> 2131297221
                    androidx.viewbinding.ViewBindings.findChildViewById<ViewPager2>(view, 2131297245) == null -> 2131297245
                    else -> 0
                }
                if (missingId != 0) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                view as SubscribeViewNext
            }
            100113 -> {
                // This variant checks a VideoView, a LinearLayoutCompat and several Roboto text
                // views, and has no tab layout or pager.
                val view = getLayoutInflater().inflate(2131493089, null as android.view.ViewGroup?, false)
                val missingId = when {
                    androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131296509) == null -> 2131296509
                    androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131296671) == null -> 2131296671
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRtlImageView>(view, 2131296678) == null -> 2131296678
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRtlImageView>(view, 2131296740) == null -> 2131296740
                    androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296767) == null -> 2131296767
                    androidx.viewbinding.ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131296780) == null -> 2131296780
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRobotoMediumTextView>(view, 2131297132) == null -> 2131297132
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageView>(view, 2131297133) == null -> 2131297133
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRobotoMediumTextView>(view, 2131297152) == null -> 2131297152
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297165) == null -> 2131297165
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRobotoMediumTextView>(view, 2131297174) == null -> 2131297174
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRobotoMediumTextView>(view, 2131297184) == null -> 2131297184
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRobotoMediumTextView>(view, 2131297191) == null -> 2131297191
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297192) == null -> 2131297192
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRobotoMediumTextView>(view, 2131297195) == null -> 2131297195
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRobotoTextView>(view, 2131297196) == null -> 2131297196
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRobotoMediumTextView>(view, 2131297197) == null -> 2131297197
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297208) == null -> 2131297208
                    androidx.viewbinding.ViewBindings.findChildViewById<VideoView>(view, 2131297243) == null -> 2131297243
                    else -> 0
                }
                if (missingId != 0) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                // Only this style, SubscribeViewNatureTime, makes onDestroy post
                // SubscribeClosedEvent.
                view as SubscribeViewNatureTime
            }
            100114 -> {
                val view = getLayoutInflater().inflate(2131493084, null as android.view.ViewGroup?, false)
                val missingId = when {
                    androidx.viewbinding.ViewBindings.findChildViewById<View>(view, 2131296509) == null -> 2131296509
                    androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131296671) == null -> 2131296671
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRtlImageView>(view, 2131296678) == null -> 2131296678
                    androidx.viewbinding.ViewBindings.findChildViewById<AppCompatRtlImageView>(view, 2131296740) == null -> 2131296740
                    androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, 2131296767) == null -> 2131296767
                    androidx.viewbinding.ViewBindings.findChildViewById<TabLayout>(view, 2131297050) == null -> 2131297050
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297165) == null -> 2131297165
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297174) == null -> 2131297174
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297192) == null -> 2131297192
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297208) == null -> 2131297208
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297216) == null -> 2131297216
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297217) == null -> 2131297217
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297218) == null -> 2131297218
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297219) == null -> 2131297219
                    androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, 2131297221) == null -> 2131297221
                    androidx.viewbinding.ViewBindings.findChildViewById<ViewPager2>(view, 2131297245) == null -> 2131297245
                    else -> 0
                }
                if (missingId != 0) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                view as SubscribeViewNextNew
            }
            else -> {
                sceneStyle2
                SubscribeNature01Binding.inflate(getLayoutInflater()).rootView as SubscribeViewNature01
            }
        }
        // binding is assigned before setContentView, and every later !! access depends on this
        // assignment.
        binding = subView
        setContentView(subView)

        // Logged on every onCreate, so a recreated activity logs entry again.
        AdUtils.trackEnter(scene2, sceneStyle2)

        // 关闭残留 LightDialog
        val fragments = supportFragmentManager.fragments
        // Finds the first LightDialog among the fragments the manager already holds. After a
        // recreation, these can include the loading dialog restored from the earlier instance.
        var lightDialog: Fragment? = null
        var i = 0
        while (true) {
            if (i >= fragments.size) {
                break
            }
            val fragment = fragments[i]
            if (fragment !is LightDialog) {
                i++
            } else {
                lightDialog = fragment
                break
            }
        }
        if (lightDialog != null) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(lightDialog)
            // commitAllowingStateLoss lets the removal commit even if state was already saved.
            // Only the first LightDialog found is removed.
            transaction.commitAllowingStateLoss()
        }

        // 前置广告尚未处理时启动后台任务
        if (frontAdPending.value.get()) {
            // Passes the name "sub_show_thread", SingletonFactory(7) and 22 to c_2.y.
            // frontAdPending starts true, so a fresh instance always takes this branch.
            com.bumptech.glide.c_2.y("sub_show_thread", SingletonFactory(7) as Function0<Unit>, 22)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Posted after the base onDestroy and before unregistering, and only for style 100113.
        if (sceneStyle2 == 100113) {
            ViewUtils.postEvent(SubscribeClosedEvent())
        }

        ViewUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAldabexCloseClick(event: DetainmentCloseEvent) {
        // Both aldabex styles leave through the same exit path.
        if (subscribeBean.aldabexStyle == 1) {
            exitWithAd()
        } else {
            exitWithAd()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAldabexSubClick(event: DetainmentSubEvent) {
        // Marked as a aldabex purchase and not an auto-subscribe.
        startPurchase(event.sku, true, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetFreeTrialPeriodEvent(event: FreeTrialEvent) {
        // A null or empty sku clears the flag and any other value sets it, so each event
        // overwrites the previous state.
        freeTrialActive = TextUtils.isEmpty(event.sku) == false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowGpStoreDialogEvent(event: GpStoreEvent) {
        // Every GpStoreEvent dismisses the loading dialog. Only when show is false does the method
        // go on to the cover toast.
        dismissLoadingDialog()
        if (event.show) {
            return
        }
        val config = this.subscribeBean
        val subCover = config.subCover
        val sceneInt = config.scene
        val scene = sceneInt.toString()

        var showCover = false
        // subCover 0 disables the cover. Otherwise a key built from scene and cover in
        // SP_SUBSCRIBE makes it show once. Example: scene 5 and subCover 1 give the key "5_1"; the
        // first event reads false, shows the cover and stores true, and later events read true and
        // skip it.
        if (subCover != 0) {
            val prefs = AppContextHolder.getContext().getSharedPreferences("SP_SUBSCRIBE", 0)
            val key = "${scene}_${subCover}"
            val alreadyShown = prefs.getBoolean(key, false)
            showCover = alreadyShown.not()
            if (alreadyShown.not()) {
                // The flag is saved before the toast is built, so the cover counts as shown even
                // for a cover type with no layout below.
                prefs.edit { putBoolean(key, true) }
            }
        }

        if (showCover) {
            val coverType = this.subscribeBean.subCover
            var showedView: Any? = null
            if (coverType != 0) {
                // Only cover types 1 and 4 have a layout. Any other non-zero type shows nothing
                // and also skips the show event.
                val toastView = when (coverType) {
                    1 -> View.inflate(this, 2131493013, null)
                    4 -> View.inflate(this, 2131493014, null)
                    else -> null
                }
                if (toastView != null) {
                    val toast = Toast(getApplicationContext())
                    toast.setView(toastView)
                    toastView.setClickable(false)
                    if (coverType == 1) {
                        toast.setDuration(0)
                        toast.setGravity(87, 0, 0)
                    } else {
                        toast.setDuration(1)
                        toast.setGravity(55, 0, 0)
                    }
                    // Only a SubToast1Layout root is made clickable and focusable, gets a
                    // reference to the toast, and has the toast window resized through reflection.
                    if (toastView is SubToast1Layout) {
                        toastView.setClickable(true)
                        toastView.setFocusableInTouchMode(true)
                        toastView.toast = toast
                        try {
                            // Reflection reaches Toast's private mTN field and its mParams to set
                            // the window's height, width and flags. Any failure, such as a field
                            // that is absent on the running platform, is printed, and the toast is
                            // then shown with its default params.
                            val mTNField = toast.javaClass.getDeclaredField("mTN")
                            mTNField.setAccessible(true)
                            val mTN = mTNField.get(toast)
                            if (mTN != null) {
                                val mParamsField = mTN.javaClass.getDeclaredField("mParams")
                                mParamsField.setAccessible(true)
                                val mParams = mParamsField.get(mTN)
                                if (mParams != null) {
                                    val layoutParams = mParams as? WindowManager.LayoutParams
                                    if (layoutParams != null) {
                                        layoutParams.height = -1
                                        layoutParams.width = -1
                                        layoutParams.flags = 136
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    toast.show()
                    // Non-null only after a toast was shown, which gates the cover show event
                    // below.
                    showedView = toast
                }
            }
            if (showedView != null) {
                trackEvent(this, "f000_sub_cover_show", SubscribeParamsSetter(this, 1))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeFinishEvent(event: SubscribeFinishEvent) {
        val result = event.result
        // purchasing is cleared before the result is handed on. Because this handler already runs
        // on MAIN, runOnUiThread executes the k0_2 runnable, built from 1, the result, this
        // activity and event.flag, immediately.
        purchasing = false
        runOnUiThread(
            androidx.camera.camera2.internal.k0_2(
                1,
                result,
                this@SubscribeActivity,
                event.flag
            )
        )
    }

    /** Called by the purchase result handler (k0_2) once a purchase went through: the paywall leaves by its exit path. */
    fun onSubscribed() {
        exitWithAd()
    }

    /**
     * The front-ad block runs only on the first call per instance. Every call, later ones
     * included, still schedules RunnableDispatcher(17, this) and finishes.
     */
    fun exitWithAd() {
        // 仅处理一次前置广告
        if (frontAdPending.value.compareAndSet(true, false)) {
            val adManager = AdManager.instance
            val adResult = adManager.getAdConfig("frontAD")
            // The ad is considered only when d_2.N() and Defaults.isConfigured() are both false,
            // the frontAD config is non-empty and its name is enabled. In every other case
            // ActionLogger.log runs instead.
            if (!com.bumptech.glide.d_2.N() &&
                !Defaults.isConfigured() &&
                !adResult.empty &&
                adManager.isEnabled(adResult.name)
            ) {
                // A config that is not firstOpen always opens FrontAdActivity. A firstOpen config
                // opens it only while the stored count in the sp_ad MMKV is 0, which is also what
                // decodeInt returns for a missing key; otherwise it logs instead. Example: a count
                // of 2 means no ad.
                if (!adResult.firstOpen) {
                    val activityClass = FrontAdActivity::class.java
                    val intent = Intent(this, activityClass)
                    // The whole ad config goes to FrontAdActivity under "extra_result".
                    intent.putExtra("extra_result", adResult)
                    startActivity(intent)
                } else {
                    val mmkv = MMKV.mmkvWithID("sp_ad")
                    val count = mmkv.decodeInt("key_front_ad_pager_show_count")
                    if (count == 0) {
                        val activityClass2 = FrontAdActivity::class.java
                        val intent = Intent(this, activityClass2)
                        intent.putExtra("extra_result", adResult)
                        startActivity(intent)
                    } else {
                        ActionLogger.log(this)
                    }
                }
            } else {
                ActionLogger.log(this)
            }
        }

        // Scheduled with a delay argument of 500 before finish is called, so it runs after this
        // activity has started closing.
        DelayedExecutor.runDelayed(
            RunnableDispatcher(17, this),
            500L
        )
        finish()
    }
}
