/*
 * Front-ad pager screen whose close path opens Main2Activity, sometimes after showing the
 * "frontADretain" ad. A close starts from the close image or from a throttled back press and goes
 * to handleClose, which decides whether to show that ad first. openMain starts Main2Activity only
 * while the activity is at least STARTED. Otherwise it sets pendingShow, which onResume turns into
 * a retry one second later, and mainOpened keeps Main2Activity from starting twice. Pager tabs are
 * set up on the next animation frame, and a FrontAdCloseEvent finishes the screen.
 */
package com.torvitec.video.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.impl.utils.executor.i_2
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import app.ads.AdConfig
import app.ads.AdManager
import app.dialog.BaseActivity
import app.subscribe.binding.FrontAdBinding as FrontAdActivityBinding
import com.google.android.material.tabs.TabLayout
import com.tencent.mmkv.MMKV
import app.util2.KeyValueStore as MmkvStore
import app.util2.gone
import app.util2.ViewUtils.registerIfNeeded
import app.util2.setClickAction
import app.util2.ViewUtils.unregister
import device.info.ClickThrottle as DeviceInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FrontAdActivity : BaseActivity<FrontAdActivityBinding>(FrontAdBindingInflater.INFLATER as (android.view.LayoutInflater) -> FrontAdActivityBinding) {

    val imageView: AppCompatImageView
        get() = (binding as FrontAdActivityBinding).imageView

    val tabLayout: TabLayout
        get() = (binding as FrontAdActivityBinding).tabLayout

    val viewPager: ViewPager2
        get() = (binding as FrontAdActivityBinding).viewPager

    /**
     * Set when openMain runs before STARTED and cleared in onResume, where the deferred open is
     * retried.
     */
    private var pendingShow = false
    private var mainOpened = false
    private var adLoaded = false
    private var adShown = false

    private val pagerAdapter: Lazy<FrontAdPagerAdapter> = lazy {
        FrontAdPagerAdapter(this)
    }

    private val firstAdVc: Lazy<AdConfig> = lazy {
        // The launching intent must carry an AdConfig under "extra_result", or the cast throws on
        // first access.
        intent.getSerializableExtra("extra_result") as AdConfig
    }

    private val firstAdWithTime: Lazy<AdConfig> = lazy {
        AdManager.instance.getAdConfig("frontADretain")
    }

    private var firstForPager = true

    /**
     * Stays -1 until the pager reports its first selected page.
     */
    var selectedPagerPosition = -1
    val pagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectedPagerPosition = position
        }
    }

    private var maxPage = 3

    val closeRunnable = Runnable { finish() }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun onRefresh() {
        runOnUiThread { openMain() }
    }

    fun handleClose() {
        val config = firstAdWithTime.value
        // The retain ad is used only when its config is non-empty and AdManager reports it ready,
        // and otherwise Main2Activity opens directly.
        if (!config.empty && AdManager.isReady(config.name)) {
            val showAd = {
                AdManager.show(firstAdWithTime.value.name) { openMain() }
            }
            if (firstAdWithTime.value.firstOpen) {
                // On first open the ad shows only while the retain pager count is 0, for example
                // with no stored value, and a count of 2 goes straight to openMain.
                if (MMKV.mmkvWithID("sp_ad").decodeInt("key_front_ad_retain_pager_show_count") == 0) {
                    showAd()
                    return
                }
                openMain()
                return
            }
            showAd()
            return
        }
        openMain()
    }

    fun openMain() {
        val state = lifecycle.currentState
        state.name
        // For example, after onStop while an ad covers the screen, the open is deferred instead of
        // starting an activity from the background.
        if (!state.isAtLeast(Lifecycle.State.STARTED)) {
            pendingShow = true
            return
        }
        pendingShow = false
        if (mainOpened) {
            return
        }
        mainOpened = true
        Main2Activity.start(this)
    }

    override fun onBackPressed() {
        // Back presses that the click throttle rejects are dropped without closing.
        if (DeviceInfo.getInstance().allowClick()) {
            i_2.k("c000_frontad_phoneback", null)
            handleClose()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerIfNeeded(this)
        i_2.k("f000_frontad_page", null)

        imageView.setClickAction { handleClose() }
        (binding as FrontAdActivityBinding).nextButton.setClickAction {
            // Next moves the pager forward by one page.
            viewPager.currentItem = viewPager.currentItem + 1
        }

        // The close image is visible only when the passed config enables adCloseControl.
        if (firstAdVc.value.adCloseControl) {
            imageView.visibility = View.VISIBLE
        } else {
            imageView.gone()
        }

        (binding as FrontAdActivityBinding).root.postOnAnimation {
            // The tabs, the adapter and the callback are attached on the next animation frame,
            // after the first layout.
            FrontAdTabTask(this, 1).run()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        unregister(this)
        // On first open each destroyed screen adds one to the pager show count, so 0 becomes 1.
        if (firstAdVc.value.firstOpen) {
            val store = MmkvStore()
            store.mmkv = MMKV.mmkvWithID("sp_ad")
            store.put(store.getInt("key_front_ad_pager_show_count") + 1, "key_front_ad_pager_show_count")
        }
        viewPager.unregisterOnPageChangeCallback(pagerCallback)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFrontAdCloseEvent(event: FrontAdCloseEvent) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (pendingShow) {
            pendingShow = false
            // Retries after 1000 ms, and openMain checks the lifecycle state again at that point.
            android.os.Handler(mainLooper).postDelayed({ openMain() }, 1000L)
        }
    }

}
