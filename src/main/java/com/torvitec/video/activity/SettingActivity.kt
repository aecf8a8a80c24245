/*
 * Runs the settings page. onCreate wires eight views to one SettingClickListener class told apart
 * by kinds 0 to 7, posts SettingActionRunnable kind 1, and adds a privacy row only when consent
 * options are required. refreshPurchaseInfo sets the pro card's background, the subscribe button
 * and the info text from N(). A BillingEvent posts kind 0 on the container's next animation frame.
 */
package com.torvitec.video.activity

import app.billing.PurchaseWrapper
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.BaseActivity
import billing.BillingEvent
import com.torvitec.video.AppApplication
import com.torvitec.video.R
import com.torvitec.video.module.setting.ItemSetting
import com.google.android.ump.ConsentInformation
import app.AppContextHolder
import databinding.SettingBinding
import app.aging.BranchLambda
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.ViewUtils

class SettingActivity : BaseActivity<SettingBinding>(SettingBinding::inflate) {

    companion object {

        @JvmField
        val INITIAL_STATE = 0
    }

    fun refreshPurchaseInfo() {
        // N() is read again for each of the four decisions in this method.
        binding.containerPro.setBackgroundResource(
            if (com.bumptech.glide.d_2.N()) R.drawable.drawable_setting_bg_pro else R.drawable.drawable_setting_bg_free
        )

        binding.btnSub.visibility = if (com.bumptech.glide.d_2.N()) View.INVISIBLE else View.VISIBLE

        // Whole days since purchase, by integer division: a purchase 36 hours ago gives
        // 129,600,000 / 86,400,000 = 1. With no cached purchase, or a purchase time of 0, the
        // result is 0.
        val remainDay = if (com.bumptech.glide.d_2.N()) {
            val purchaseInfo = com.bumptech.glide.e_2.o().queryCache as PurchaseWrapper?
            val purchaseTime = if (purchaseInfo != null) {
                purchaseInfo.purchase.purchaseTime
            } else {
                0L
            }
            val currentTime = System.currentTimeMillis()
            if (purchaseTime > 0) {
                (currentTime - purchaseTime) / (1000 * 60 * 60 * 24)
            } else {
                0L
            }
        } else {
            0L
        }

        binding.tvRemainInfo.text = if (com.bumptech.glide.d_2.N()) {
            // A negative day count, from a clock earlier than the purchase time, is shown as 0;
            // the Long is narrowed with toInt.
            AppContextHolder.getContext().getString(
                R.string.template_has_been_for_the_your, remainDay.takeIf { it >= 0 }?.toInt() ?: 0
            )
        } else {
            ViewUtils.getString(
                R.string.upgrade_to_pro_unlock_exclusive_benefits
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.containerGeneral.setOnClickListener(SettingClickListener(this, 0))
        binding.labelGeneral.setOnClickListener(SettingClickListener(this, 1))
        binding.containerCollect.setOnClickListener(SettingClickListener(this, 2))
        binding.containerPull.setOnClickListener(SettingClickListener(this, 3))
        binding.containerRate.setOnClickListener(SettingClickListener(this, 4))
        binding.containerPrivate.setOnClickListener(SettingClickListener(this, 5))
        binding.containerAbout.setOnClickListener(SettingClickListener(this, 6))
        binding.containerPro.setOnClickListener(SettingClickListener(this, 7))

        binding.container.postOnAnimation(SettingActionRunnable(this, 1))

        // The privacy entry is only added when the consent SDK requires it
        if (AppApplication.instance.consentInformation?.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        ) {
            // The row is built in code; generateViewId gives it an id that does not clash with
            // other view ids.
            val setting = ItemSetting(this, null)
            setting.id = View.generateViewId()
            setting.setTvName(R.string.ad_privacy_and_consent)
            val layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.marginStart = ViewUtils.dp(16F)
            layoutParams.topMargin = ViewUtils.dp(8F)
            layoutParams.marginEnd = ViewUtils.dp(16F)
            // Only the top is constrained (below container_about), with 16 dp side margins and 8
            // dp above.
            layoutParams.topToBottom = R.id.container_about
            binding.container.addView(setting, layoutParams)
            // Clicks on the new row go to a BranchLambda of kind 17.
            ViewUtils.onClick(setting, BranchLambda(17, this))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeEvent(event: BillingEvent) {
        // The refresh is posted rather than run inline, so it happens on the container's next
        // animation frame.
        binding.container.postOnAnimation(SettingActionRunnable(this, 0))
    }
}
