/*
 * Hosts a generated result. The page inflates a subclass's layout into a ViewStub, then saves the
 * result, gates actions behind reward or award ads, and shows banner, watermark and rate prompts.
 * A save starts at onSaveClick and goes through requestSave, which posts a ResultUpdateAction.
 * onSaveImplEvent starts the view model's save and may request an insert ad. checkSaveState ends
 * the save only once both videoUri and adState allow it. Unlocked actions live in
 * viewModel.unlockedActions as "category_actionId" keys. `action` is read from the intent in
 * onCreate, and nearly every method depends on it.
 */
package app.result

import holder.BillingHolder
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ad.mediation.AdRequest2
import app.ad.mediation.WeakViewGroupWrapper
import app.ads.AdManager
import app.AppContextHolder
import app.dialog.ActionDialogFragment
import app.dialog.BaseActivity
import app.dialog.BaseDialogFragment
import app.dialog.RewardResult
import app.dialog.ActionDialogFragment as RewardRetainDialog
import app.dialog.TipsParams
import billing.SubCloseEvent
import billing.BillingEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull as firstResult
import com.torvitec.video.AppApplication
import com.torvitec.video.R
import com.torvitec.video.activity.SaveVideoFinishEvent
import com.torvitec.video.activity.SaveVideoSuccessActivity
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.SaveResultType
import com.torvitec.video.module.ai.comb.PriteToActivity
import com.torvitec.video.module.result.LayoutWatermarkView
import app.util2.AppPaths
import app.util2.ViewUtils as CommonUtils
import databinding.ActivityBaseResultBinding
import databinding.ResultBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rate.InAppReviewEvent
import rate.RateConfig
import app.rating.RateDialogFragment
import rate.RateDismissEvent
import analytics.AnalyticsEvent as StatEvent
import app.file.FileUtils
import app.providers.l
import app.subscribe.SubscribeHelper
import device.info.ClickThrottle
import device.info.DateUtils
import com.blankj.utilcode.util.NetworkUtils
import toast.ToastUtils
import com.blankj.utilcode.util.UriUtils
import java.io.File
import java.text.ParsePosition
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Subclasses supply the stub layout (getLayoutId) and a factory that turns the inflated stub view
 * into their binding T. The outer ActivityBaseResultBinding holds the title bar, the banner
 * container and the stub.
 */
abstract class BaseResultActivity<T : ViewBinding>(bindingFactory: (View) -> T) :
  BaseActivity<ActivityBaseResultBinding>(ActivityBaseResultBinding::inflate) {

  /**
   * Assigned in onCreate from the inflated stub. Because it is lateinit, reading it before then
   * throws.
   */
  lateinit var binding2: T
  /**
   * Cast from the "extra_action" intent extra in onCreate. A missing extra gives null, and casting
   * null to this non-null type throws.
   */
  lateinit var action: BaseAction
  protected var loadJob: Job? = null
  /**
   * checkSaveState cancels loadJob only while this is true, and cancelLoadJob clears it.
   */
  private var isLoading = false
  private var saveJob: Job? = null
  private var saveResultJob: Job? = null
  /**
   * Has three states. A null reference means the current save has no result yet. A reference
   * holding null means the save ended without a uri. A reference holding a uri means the save
   * succeeded.
   */
  protected var videoUri: AtomicReference<Uri?>? = null
  private var pendingRequestId: Int = View.NO_ID
  private val bindingFactory: (View) -> T = bindingFactory
  /**
   * Flips from false to true once, in onContentLaidOut, and is never reset.
   */
  private val contentLaidOut = AtomicBoolean(false)

  /**
   * Scoped to the activity, so unlockedActions and the save flows persist across configuration
   * changes.
   */
  protected val viewModel by viewModels<ResultViewModel>()

  private val canShowDialog = true

  // The award ad's outcome: an earned reward unlocks the action (recordActionShown), and
  // ActionRunner kind 20 lays the unlocked result out with its watermark; without a reward, kind
  // 21 tells of it (toast) and ends the loading.
  private val awardAdListener: (Condition) -> Unit = { result ->
    if (result.isSatisfied()) recordActionShown(action)
    runOnUiThread(ActionRunner(this, if (result.isSatisfied()) 20 else 21))
  }

  /**
   * One placement name serves the availability check, the is_skip_retain parameter lookup and the
   * ad requested by loadInsertAd.
   */
  private val awardPlacement = "award"

  /**
   * Open so a subclass can use another placement; isRewardAdAvailable checks this name.
   */
  open val rewardPlacement: String = "function reward"

  private val rewardAdListener: (Condition) -> Unit = { result ->
    onRewardResult(result)
  }

  private val isSaveAdEnabled = true

  /**
   * Holds null when the current save requested no insert ad, so checkSaveState waits only on the
   * save itself. A non-null state holds the ad's progress flags.
   */
  private val adState = AtomicReference<SaveAdState?>(null)

  private val isWatermarkEnabled = true

  // The watermark view's click callback: it hands the tapped view on (LayoutWatermarkView.dataCallback).
  private val watermarkData = { _: View -> onWatermarkClick() }

  // Decides whether saving is done, waiting for the insert ad when one was requested.
  private fun checkSaveState() {
    // With no reference, the save is still running, so this returns. The save's collector or the
    // ad listener calls again once its half arrives.
    val reference = videoUri ?: return
    val uri = reference.get()
    val state = adState.get()
    state?.toString()
    // The ad half is ready when there is no ad, or when any flag is set. Example: the ad is
    // requested and all flags are false, so ready is false and nothing happens. The ad listener
    // later sets isAdClosed, and kind 15 re-runs this check.
    val ready = state == null || state.isInited || state.isAdClosed || state.loadState
    // Both halves are done and a uri exists, so the page opens the success screen, deletes temp
    // files and finishes, inside lifecycleScope.
    if (ready && uri != null) {
      if (isLoading) {
        cancelLoadJob()
      }
      lifecycleScope.launch {
        deleteTempAndFinish()
      }
      return
    }
    // The ad is done but the save produced no uri, so the save counts as failed: a toast shows and
    // loading ends. If the ad is not yet ready, nothing happens here.
    if (ready) {
      if (isLoading) {
        cancelLoadJob()
      }
      ToastUtils.showShort(R.string.result_save_failed)
      dismissLoading()
    }
  }

  private fun showSaveError() {
    ToastUtils.show(0, getString(R.string.saved_to_gallery))
  }

  /**
   * Resets the pending id and drops the job reference so a later load starts fresh.
   */
  fun cancelLoadJob() {
    pendingRequestId = View.NO_ID
    com.bumptech.glide.c_2.e(loadJob)
    loadJob = null
    isLoading = false
  }

  fun openSubscribePage() {
    SubscribeHelper.`launchSubscribe$default`(this, 3, action.statKey, action.vipSource, null, 16)
  }

  /**
   * Reports the watermark tap with the action's stat key and material id before opening the
   * subscription page with source 7.
   */
  fun onWatermarkClick() {
    StatEvent().apply {
      eventName = "c000_watermark"
      statKey = this@BaseResultActivity.action.statKey
      materialId = this@BaseResultActivity.action.materialId
    }.report()
    SubscribeHelper.`launchSubscribe$default`(this, 7, action.statKey, action.vipSource, null, 16)
  }

  /**
   * When true, onSaveImplEvent refuses to save without a network connection.
   */
  open fun requiresAuthCheck(): Boolean {
    return isWatermarkEnabled
  }

  fun getStubView(): ViewStub {
    return binding.stubResult
  }

  abstract fun getLayoutId(): Int

  /**
   * Searches the whole root, so it returns null when the subclass layout has no R.id.watermark
   * view, or once updateWatermark has removed that view. Every caller tolerates null.
   */
  open fun getWatermarkView(): LayoutWatermarkView? {
    return binding.root.findViewById(R.id.watermark)
  }

  /**
   * Zero, passed to setBackgroundResource in onCreate, removes the content background.
   */
  open fun getBackgroundRes(): Int {
    return 0
  }

  fun getBannerContainer(): FrameLayout {
    return binding.flBanner
  }

  /**
   * Returning 0 makes onCreate leave the title text unchanged.
   */
  open fun getTitleRes(): Int {
    return R.string.result_title_gen_result
  }

  fun getContentBinding(): ResultBinding {
    return binding.titleBar
  }

  abstract fun getContentBindingInfo(): Flow<Any?>

  /** Saves the result the page shows: the first item of getContentBindingInfo. */
  open fun onSaveClick() {
    // firstResult takes only the first emission. An empty flow or a null first item starts no
    // save.
    lifecycleScope.launch {
      getContentBindingInfo().firstResult()?.let { requestSave(it) }
    }
  }

  open fun onAfterStubResultViewBinding(view: View) {
    // Posted to the next frame so the root has been laid out and has a width before loadBannerAd
    // sizes the banner.
    // ActionRunner kind 8: the content's layout step, then the watermark.
    binding.root.postOnAnimation(ActionRunner(this, 8))
  }

  /**
   * Runs before the stub's layout is set, so a subclass may still change the stub here.
   */
  open fun onBeforeStubResultViewBinding(view: View) {

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Registers the subscriber methods below before any other setup. onDestroy unregisters after
    // super.onDestroy.
    CommonUtils.register(this)
    action = intent?.getSerializableExtra("extra_action") as BaseAction
    binding.layoutContent.setBackgroundResource(getBackgroundRes())
    onBeforeStubResultViewBinding(getStubView())
    // The layout resource must be set before inflate(), because inflate replaces the stub with
    // that layout and returns its root.
    getStubView().layoutResource = getLayoutId()
    val stubView = getStubView().inflate()
    binding2 = bindingFactory.invoke(stubView)
    getTitleRes().takeIf {
      it != 0
    }?.apply {
      getContentBinding().tvTitle.setText(this)
    }
    getContentBinding().tvSubtitle.visibility = View.GONE
    // INVISIBLE rather than GONE keeps the save button's space in the title bar on combined pages.
    if (isCombActivity()) {
      getContentBinding().tvSave.visibility = View.INVISIBLE
    } else {
      getContentBinding().tvSave.visibility = View.VISIBLE
    }
    onAfterStubResultViewBinding(getStubView())
    androidx.camera.core.impl.utils.executor.i_2.k("f000_material_edit_view") {
      it.statKey = action.statKey
      it.materialId = action.materialId
    }
    CommonUtils.setOnClick(getContentBinding().ivBack) {
      onBackPressed()
    }
    CommonUtils.setOnClick(getContentBinding().tvSave) {
      onSaveClick()
    }
    // The page's own result views are set up once the base's are (the pages' onResultReady).
    onResultReady()
  }

  /**
   * Any open reward or exit dialog is dismissed with state loss allowed, since the activity may
   * already have saved its state.
   */
  override fun onDestroy() {
    com.bumptech.glide.c_2.e(saveJob)
    saveJob = null
    supportFragmentManager.fragments.firstOrNull {
      it is ActionDialogFragment
    }?.let {
      (it as ActionDialogFragment).dismissAllowingStateLoss()
    }
    supportFragmentManager.fragments.firstOrNull {
      it is EditDialogFragment
    }?.let {
      (it as EditDialogFragment).dismissAllowingStateLoss()
    }
    super.onDestroy()
    CommonUtils.unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onExitDialogEvent(event: TipsParams) {
    when {
      event.tipsType is NormalTipsType.GlideErrorType -> {
        event.base.dismissAllowingStateLoss()
        finish()
      }
      else -> {
        when {
          event.flag -> {
            StatEvent().apply {
              eventName = "c000_material_edit_exit"
              statKey = this@BaseResultActivity.action.statKey
              materialId = this@BaseResultActivity.action.materialId
            }.report()
            FileUtils.delete(File(AppPaths.tempDir()))
            finish()
          }
          else -> {
            event.base.dismissAllowingStateLoss()
          }
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onInAppReviewEvent(event: InAppReviewEvent) {
    dismissLoading()
    if (event.success) {
      recordActionShown(action)
      getRootLayout().postOnAnimation { onRewardUnlocked() }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRateDialogDismissEvent(event: RateDismissEvent) {
    if (event.success) {
      BaseActivity.postRefresh(this)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRewardTipsEvent(event: RewardResult) {
    if (event.confirmed) {
      loadInsertAd()
      return
    }
    if (isRewardAdAvailable()) {
      getRootLayout().postOnAnimation { showNewRewardDialog() }
      getRootLayout().postOnAnimationDelayed(ActionRunner(this, 22), 100L)
      return
    }
    val rewardDialog = supportFragmentManager.fragments.firstOrNull {
      it is ActionDialogFragment
    } as? ActionDialogFragment
    rewardDialog?.arguments?.let {
      androidx.camera.core.d_2.v(it, "is_allow_retain", false)
    }
  }

  /**
   * Dismisses both the reward and the exit dialog if present. On a reward it reports
   * f000_success_reward once for each dialog that was open, so two open dialogs give two reports.
   * It records no unlock itself.
   */
  open fun onRewardResult(result: Condition) {
    val rewarded = result.isSatisfied()
    run {
      val rewardDialog = supportFragmentManager.fragments.firstOrNull {
        return@firstOrNull it is ActionDialogFragment
      } as? ActionDialogFragment
      rewardDialog?.dismissAllowingStateLoss()
      if (rewardDialog != null && rewarded) {
        StatEvent().apply {
          eventName = "f000_success_reward"
          materialId = this@BaseResultActivity.action.materialId
          statKey = this@BaseResultActivity.action.statKey
        }.report()
      }
    }
    run {
      val exitDialog = supportFragmentManager.fragments.firstOrNull {
        it is EditDialogFragment
      } as? EditDialogFragment
      exitDialog?.dismissAllowingStateLoss()
      if (exitDialog != null && rewarded) {
        StatEvent().apply {
          eventName = "f000_success_reward"
          materialId = this@BaseResultActivity.action.materialId
          statKey = this@BaseResultActivity.action.statKey
        }.report()
      }
    }
  }

  open fun isCombActivity(): Boolean {
    return this is PriteToActivity
  }

  open fun isDialogAllowed(): Boolean {
    return canShowDialog
  }

  open fun isSaveAdAllowed(): Boolean {
    return isSaveAdEnabled
  }

  /**
   * Both availability checks need d_2.N() to be false and the placement to be enabled in
   * AdManager.
   */
  open fun isAwardAdAvailable(): Boolean {
    return !com.bumptech.glide.d_2.N() && AdManager.instance.isEnabled(awardPlacement)
  }

  open fun isRewardAdAvailable(): Boolean {
    return !com.bumptech.glide.d_2.N() && AdManager.instance.isEnabled(rewardPlacement)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onSaveImplEvent(event: ResultUpdateAction) {
    if (requiresAuthCheck() && !NetworkUtils.isConnected()) {
      ToastUtils.showShort(R.string.network_unavailable)
      return
    }
    androidx.camera.core.impl.utils.executor.i_2.k("c000_material_edit_save") {
      it.statKey = action.statKey
      it.materialId = action.materialId
    }
    BaseActivity.postRefresh(this)
    com.bumptech.glide.c_2.e(saveJob)
    saveJob = null
    saveJob = lifecycleScope.launch {
      viewModel.trackProgress()
    }
    saveResultJob?.cancel()
    saveResultJob = lifecycleScope.launch {
      viewModel.saveResult.collect { uri ->
        videoUri = AtomicReference(uri)
        checkSaveState()
      }
    }
    adState.set(null)
    if (!com.bumptech.glide.d_2.N() && isSaveAdAllowed()) {
      if (AdManager.instance.isEnabled("insert")) {
        val consent = AppApplication.instance.consentInformation
        // Without consent information, ads are treated as allowed.
        val canRequestAds = consent?.canRequestAds() ?: true
        if (!com.bumptech.glide.d_2.N() && canRequestAds) {
          val request = AdRequest2("insert")
          request.timeoutMillis = 30000L
          request.attach(this, lifecycle)
          // Whatever the outcome, the ad counts as closed and loadState records whether it
          // succeeded. Kind 15 then re-runs checkSaveState on the UI thread.
          request.listener = ResultAdListener(1) { result: Condition ->
            adState.get()?.apply {
              loadState = result.isSatisfied()
              isAdClosed = true
            }
            runOnUiThread(ActionRunner(this, 15))
          }
          request.load(this, lifecycle)
          // All flags start false, so checkSaveState keeps waiting on this ad until its listener
          // fires or the 30-second timeout ends the request.
          adState.set(SaveAdState().apply {
            loadState = false
            isAdClosed = false
            isInited = false
          })
          AdManager.load(request)
        }
      }
    }
    // Cleared so checkSaveState sees this save as pending until saveResult emits for it.
    videoUri = null
    val data = event.data
    // Passes the file name, the output directory, the page's data and whether the watermark ad
    // scene applies.
    val saveRequest = CheckParam(action.saveFileName, AppPaths.outputDir, data, isAdSceneEnabled())
    viewModel.save(saveRequest)
  }

  /**
   * True only when the watermark is visible, the user is not subscribed and the A/B bean for scene
   * 7 has its switch on. A missing bean gives false.
   */
  open fun isAdSceneEnabled(): Boolean {
    if (isWatermarkVisible()) {
      if (!com.bumptech.glide.e_2.o().isSubscribed()) {
        val helper = com.bumptech.glide.e_2.o()
        val scene = BillingHolder.get(AppContextHolder.getAppContext()).parseAbTest()?.findBeanByScene(7)
        scene?.isSceneSwitchOn
        if (scene != null && scene.isSceneSwitchOn) {
          return true
        }
      }
    }
    return false
  }

  open fun isWatermarkVisible(): Boolean {
    val view = getWatermarkView()
    return view != null && view.visibility == View.VISIBLE
  }

  open fun isVideoResult(): Boolean {
    return action.saveResultType is SaveResultType.Video
  }

  fun hasRewardFragment(): Boolean {
    return supportFragmentManager.fragments.any {
      return@any it is ActionDialogFragment
    }
  }

  fun hasExitFragment(): Boolean {
    return if (hasRewardFragment()) {
      true
    } else {
      supportFragmentManager.fragments.any {
        it is EditDialogFragment
      }
    }
  }

  /**
   * A disabled action is always allowed. An enabled one is allowed only after unlocking, for
   * example category "filter" and actionId 3 need the key "filter_3" in unlockedActions.
   */
  open fun checkActionAllowed(it: BaseAction): Boolean {
    val model = viewModel
    if (it.enabled) {
      val subid = "${it.category}_${it.actionId}"
      if (model.unlockedActions.contains(subid)) {
        return true
      }
    } else {
      return true
    }
    return false
  }

  /**
   * Same rule as checkActionAllowed, but d_2.N() returning true allows every action first.
   */
  open fun isActionAllowed(it: BaseAction): Boolean {
    val premium = com.bumptech.glide.d_2.N()
    if (premium) {
      return true
    }
    val model = viewModel
    return run {
      if (!it.enabled) {
        return@run true
      }
      val subid = "${it.category}_${it.actionId}"
      model.unlockedActions.contains(subid)
    }
  }

  /**
   * The action parameter is not read. isW true removes the watermark view from its parent, after
   * which getWatermarkView finds nothing and later calls do nothing.
   */
  open fun updateWatermark(action: Int, isW: Boolean) {
    val subValid = run {
      when {
        com.bumptech.glide.e_2.o().isSubscribed() -> false
        else -> {
          val helper = com.bumptech.glide.e_2.o()
          val scene = BillingHolder.get(AppContextHolder.getAppContext()).parseAbTest()?.findBeanByScene(7)
          scene?.isSceneSwitchOn
          scene != null && scene.isSceneSwitchOn
        }
      }
    }
    val view = getWatermarkView()
    if (isW) {
      removeMaskView(view)
      return
    }
    // The view shows only for unsubscribed users with scene 7 switched on. f000_watermark is
    // reported only when the view goes from hidden to shown, and the click callback is set only
    // while it is shown.
    view?.apply {
      if (visibility != View.VISIBLE && subValid) {
        StatEvent().apply {
          eventName = "f000_watermark"
          statKey = this@BaseResultActivity.action.statKey
          materialId = this@BaseResultActivity.action.materialId
        }.report()
      }
      setWatermarkVisible(this, subValid)
      setData(
        when {
          subValid -> watermarkData
          else -> null
        }
      )
    }
  }

  open fun setWatermarkVisible(view: LayoutWatermarkView, isVisible: Boolean) {
    view.visibility = if (isVisible) View.VISIBLE else View.GONE
  }

  /**
   * A view without a ViewGroup parent is left in place.
   */
  open fun removeMaskView(view: View?) {
    if (view != null) {
      val parent = view.parent as? ViewGroup
      when {
        parent != null -> parent.removeView(view)
        else -> null
      }
    }
  }

  /**
   * Writes the same "category_actionId" key that checkActionAllowed and isActionAllowed look up.
   */
  open fun recordActionShown(it: BaseAction) {
    val model = viewModel
    val subid = "${it.category}_${it.actionId}"
    model.unlockedActions.add(subid)
  }

  /**
   * Sizes the banner at a 320:50 ratio of the root's width; for example, a width of 1080 gives
   * 1080 × 50 / 320 = 168.75, truncated to 168. It must run after layout, or the width is 0. A
   * failed load hides the container.
   */
  fun loadBannerAd() {
    val consent = AppApplication.instance.consentInformation
    val canRequestAds = consent?.canRequestAds() ?: true
    if (!com.bumptech.glide.d_2.N() && canRequestAds) {
      val listener: (Condition) -> Unit = { result ->
        if (!result.isSatisfied()) {
          getBannerContainer().visibility = View.GONE
        }
      }
      val size = Size(getRootLayout().width, (getRootLayout().width * 50.0f / 320).toInt())
      val request = AdRequest2("result banner")
      request.listener = ResultAdListener(0, listener)
      val width = size.width
      val height = size.height
      request.size = Size(width, height)
      val container = getBannerContainer()
      request.container = WeakViewGroupWrapper(container, lifecycle)
      request.load(this, lifecycle)
      AdManager.load(request)
    }
  }

  /**
   * Requests the award placement with a 30-second timeout. awardAdListener gets the outcome
   * through ResultAdListener kind 2.
   */
  fun loadInsertAd() {
    val consent = AppApplication.instance.consentInformation
    val canRequestAds = consent?.canRequestAds() ?: true
    if (!com.bumptech.glide.d_2.N() && canRequestAds) {
      val request = AdRequest2(awardPlacement)
      request.attach(this, lifecycle)
      request.timeoutMillis = 30000L
      request.listener = ResultAdListener(2, awardAdListener)
      request.load(this, lifecycle)
      BaseActivity.postRefresh(this)
      AdManager.load(request)
    }
  }

  /**
   * Clicks throttled by ClickThrottle are ignored. The dialog must be an ActionDialogFragment, or
   * the cast throws.
   */
  fun handleRetainOnBack(dialog: BaseDialogFragment<*>) {
    if (!ClickThrottle.getInstance().allowClick()) {
      return
    }
    val arguments = (dialog as ActionDialogFragment).arguments
    val allowRetain = arguments?.getBoolean("is_allow_retain", true) ?: true
    // When retaining is allowed and the award ad is available, is_skip_retain (the string "true"
    // in any case, or a Boolean true) loads the ad at once. Otherwise the retain dialog shows.
    // With no award ad, the reward dialog with kind 6 follows, or else the page closes.
    if (allowRetain) {
      if (isAwardAdAvailable()) {
        val skipValue = AdManager.getParams(awardPlacement)["is_skip_retain"]
        val skipRetain = when (skipValue) {
          is String -> skipValue.equals("true", true)
          is Boolean -> skipValue
          else -> false
        }
        if (skipRetain) {
          loadInsertAd()
          return
        }
        val manager = supportFragmentManager
        val code = action
        val retainDialog = RewardRetainDialog()
        retainDialog.arguments = com.bumptech.glide.d_2.g(Pair("extra_action", code))
        StatEvent().apply {
          eventName = "f000_reward_retain"
          materialId = code.materialId
          statKey = code.statKey
        }.report()
        retainDialog.showDialog(manager)
        return
      }
      if (isRewardAdAvailable()) {
        getRootLayout().postOnAnimation { showNewRewardDialog() }
        getRootLayout().postOnAnimationDelayed(ActionRunner(this, 6), 100L)
        return
      }
      closePage()
      return
    }
    // When retaining is off, only the reward dialog, with kind 10, can stop the page from closing.
    if (isRewardAdAvailable()) {
      getRootLayout().postOnAnimation { showNewRewardDialog() }
      getRootLayout().postOnAnimationDelayed(ActionRunner(this, 10), 100L)
      return
    }
    closePage()
  }

  /**
   * API 30 and above posts the save event directly. Below that, the post runs in the callback
   * handed to d_2.t together with the WRITE_EXTERNAL_STORAGE permission name.
   */
  fun requestSave(data: Any) {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= 30) {
      CommonUtils.post(ResultUpdateAction(data))
      return
    }
    if (sdkInt >= 30) {
      throw IllegalStateException("only be called in version 29 and below")
    }
    androidx.camera.core.d_2.t(this, "android.permission.WRITE_EXTERNAL_STORAGE") {
      CommonUtils.post(ResultUpdateAction(data))
    }
  }

  open fun finishSaving() {
    lifecycleScope.launch {
      deleteTempAndFinish()
    }
  }

  open fun onSubClosed() {

  }

  /**
   * super is not called, so back never finishes the page by itself; it shows an OtherTipsDialog
   * with isExitMode false instead.
   */
  override fun onBackPressed() {
    run {
      val title = getString(R.string.result_leave_refine_dialog_content)
      val positive = Pair(getString(R.string.gen_dialog_ok), true)
      val negative = Pair(getString(R.string.gen_dialog_cancel), true)
      val manager = supportFragmentManager
      val type = NormalTipsType.OtherTipsDialog
      TwoButtonTipsDialog().apply {
        arguments = Bundle().apply {
          putString("title", title)
          putSerializable("tvPositive", positive)
          putSerializable("tvNegative", negative)
          putSerializable("type", type)
          putBoolean("isExitMode", false)
        }
      }.showDialog(manager)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onSaveVideoEvent(event: SaveVideoFinishEvent) {
    finish()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onSubCloseEvent(event: SubCloseEvent) {
    onSubClosed()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onSubscribeEvent(event: BillingEvent) {
    // The watermark removal waits 500 ms after a successful purchase.
    if (event.success) {
      // ActionRunner kind 0: a premium user's banner is removed.
      getBannerContainer().post(ActionRunner(this, 0))
      getRootLayout().postDelayed({ updateWatermark(0, true) }, 500L)
    }
  }

  /**
   * Does nothing unless the save has both a reference and a uri. The file from uri2File is passed
   * to the success screen as "extra_result".
   */
  open fun openSaveSuccess() {
    val reference = videoUri ?: return
    val uri = reference.get() ?: return
    val file = UriUtils.uri2File(uri)
    val intent = Intent(this, SaveVideoSuccessActivity::class.java)
    androidx.camera.core.d_2.u(intent, "extra_action", action)
    androidx.camera.core.d_2.u(intent, "extra_result", file)
    startActivity(intent)
  }

  open fun onRewardUnlocked() {

  }

  open fun onResultReady() {
  }

  open fun onResultSaved() {
  }

  open fun handleBackPress() {
    onBackPressed()
  }

  /**
   * Returns at once if a rate dialog is already open, or if the rate config is missing or has
   * switchState 0.
   */
  open fun showLaunchPromo() {
    val rateDialog = supportFragmentManager.fragments.firstOrNull {
      it is RateDialogFragment
    }
    if (rateDialog != null) {
      return
    }
    val config = androidx.camera.core.d_2.l().rateConfig ?: return
    val settings = config.data
    if (settings != null && settings.switchState == 0) {
      return
    }
    val remoteConfig = androidx.camera.core.d_2.l().rateConfig ?: return
    val rateSettings = remoteConfig.data ?: return
    RateConfig.version = remoteConfig.version
    try {
      val minutes = rateSettings.intervalMinutes
      // Zero minutes means 300000 ms. Otherwise minutes become milliseconds, so 10 gives 600000.
      RateConfig.launchInterval = if (minutes == 0) 300000L else minutes * 60000L
      val days = rateSettings.intervalDays
      val intervals = RateConfig.reviewIntervals
      // The intervals are cumulative. Days [3, 7] give 259200000 ms, then 604800000 + 259200000 =
      // 864000000 ms. Fewer than two day values throw, and the catch below then ends the method.
      intervals[0] = days[0] * 86400000L
      intervals[1] = days[1] * 86400000L + intervals[0]
      // The prompt needs a first item whose url, title and message are all non-empty.
      val item = remoteConfig.data?.items?.firstOrNull() ?: return
      RateConfig.url = item.url
      RateConfig.title = item.title
      RateConfig.message = item.message
      if (TextUtils.isEmpty(RateConfig.url) || TextUtils.isEmpty(RateConfig.title)) {
        return
      }
      if (TextUtils.isEmpty(RateConfig.message)) {
        return
      }
    } catch (e: Exception) {
      e.toString()
      return
    }
    val lastLaunchTime = com.bumptech.glide.e_2.u("sp_rt").mmkv.decodeLong("last_launch_time")
    if (lastLaunchTime != 0L) {
      val lastDate = com.bumptech.glide.e_2.u("sp_rt").mmkv.decodeString("one_year") ?: ""
      val format = DateUtils.dateFormat
      // Locks the shared formatter because applyPattern mutates it. A parse failure, including an
      // empty string, gives null, which skips the date branch.
      val date: Date? = synchronized(format) {
        format.applyPattern("yyyy-MM-dd")
        format.parse(lastDate, ParsePosition(0))
      }
      var skipIntervalCheck = false
      if (date != null) {
        val now = DateUtils.getToday()
        val compare = when {
          now.time > date.time -> 1
          now.time < date.time -> -1
          else -> 0
        }
        // A stored date later than today returns without showing the prompt.
        if (compare == -1) {
          val current = DateUtils.getToday()
          if (current.time > date.time || current.time >= date.time) {
            skipIntervalCheck = true
          } else {
            return
          }
        }
      }
      // Otherwise the prompt waits out the launch interval. For example, a last launch at 1000000
      // with a 300000 interval blocks the prompt until the clock passes 1300000. A last launch
      // time of 0 skips every check.
      if (!skipIntervalCheck && lastLaunchTime + RateConfig.launchInterval >= System.currentTimeMillis()) {
        return
      }
    }
    // The dialog shows only when d_2.N() returns false, and it is posted to the next frame.
    if (!com.bumptech.glide.d_2.N()) {
      getRootLayout().postOnAnimation {
        RateDialogFragment().showDialog(supportFragmentManager)
      }
    }
  }

  open fun onContentLaidOut() {
    // ActionRunner kinds 1 (the banner) and 2 (the rate prompt, once a result is laid out).
    getBannerContainer().postOnAnimation(ActionRunner(this, 1))
    getRootLayout().postOnAnimation(ActionRunner(this, 2))
    // compareAndSet keeps the flag set once even if a subclass calls this again. The posted
    // runners still run on each call.
    contentLaidOut.compareAndSet(false, true)
  }

  /**
   * Only one reward dialog is opened at a time, but kind 4 is posted on every call, even when the
   * dialog was already showing.
   */
  open fun showNewRewardDialog() {
    val shown = supportFragmentManager.fragments.any {
      it is ActionDialogFragment
    }
    if (!shown) {
      val manager = supportFragmentManager
      val code = action
      val rewardDialog = ActionDialogFragment()
      StatEvent().apply {
        eventName = "f000_new_reward"
        materialId = code.materialId
        statKey = code.statKey
      }.report()
      rewardDialog.arguments = com.bumptech.glide.d_2.g(
        Pair("extra_action", code),
        Pair("is_cancelable", true),
        Pair("is_allow_retain", true)
      )
      rewardDialog.showDialog(manager)
    }
    getRootLayout().postOnAnimation(ActionRunner(this, 4))
  }

  /**
   * The exit dialog is not cancelable, and a second one is never stacked.
   */
  fun showExitDialog() {
    val shown = supportFragmentManager.fragments.any {
      it is EditDialogFragment
    }
    if (!shown) {
      val manager = supportFragmentManager
      val exitDialog = EditDialogFragment()
      exitDialog.arguments = com.bumptech.glide.d_2.g(
        Pair("extra_action", action),
        Pair("is_cancelable", false)
      )
      exitDialog.showDialog(manager)
    }
  }

  /**
   * The success screen opens before the temp directory is deleted and the page finishes.
   */
  open fun deleteTempAndFinish() {
    openSaveSuccess()
    FileUtils.delete(File(AppPaths.tempDir()))
    finish()
  }

  fun getRootLayout(): View = getBindingRoot()

  fun closePage() {
    finish()
  }

  companion object {
    const val BASE_FLAG: Int = 0

    /** The save's ad step has an outcome (ActionRunner kinds 13 to 15): the save ends if it can. */
    @JvmStatic
    fun handleAdResult(host: BaseResultActivity<*>) {
      host.checkSaveState()
    }

    /** The toast of a reward ad that failed (ActionRunner kinds 18, 21, 26 to 28). */
    @JvmStatic
    fun showToast(host: BaseResultActivity<*>) {
      host.showSaveError()
    }
  }
}
