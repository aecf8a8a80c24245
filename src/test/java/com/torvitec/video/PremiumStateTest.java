package com.torvitec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import app.AppContextHolder;
import app.subscribe.data.SubscribeHelper;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.torvitec.video.activity.SplashActivity;
import holder.BillingHolder;
import com.torvitec.video.activity.SettingActivity;
import databinding.SettingBinding;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The premium state is the stored purchase state, unpaid without a purchase. */
@RunWith(RobolectricTestRunner.class)
public class PremiumStateTest {
    @Test
    public void noPurchaseAnswersUnpaid() {
        assertFalse(com.bumptech.glide.d_2.N());
        assertFalse(com.bumptech.glide.e_2.o().isSubscribed());
    }

    /** A paid user (set by the test's own call) sees the settings' pro card in its paid state, and the card opens no paywall. */
    @Test
    public void paidUserSeesProCardAndNoPaywall() {
        Application app = RuntimeEnvironment.getApplication();
        EffectSteps.INSTANCE.awaitPurchaseRestore();
        com.bumptech.glide.e_2.o().setSubscribed(true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingBinding binding = (SettingBinding) setting.binding;
        assertEquals(View.INVISIBLE, binding.btnSub.getVisibility());
        assertEquals(app.getString(R.string.template_has_been_for_the_your, 0), binding.tvRemainInfo.getText().toString());
        binding.containerPro.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The helper is one per process: the next test starts unpaid again.
        com.bumptech.glide.e_2.o().setSubscribed(false);
    }

    @Test
    public void storedPurchaseStateIsReadBack() {
        SubscribeHelper helper = new SubscribeHelper();
        helper.setSubscribed(true);
        assertTrue(new SubscribeHelper().isSubscribed());
        helper.setSubscribed(false);
        assertFalse(new SubscribeHelper().isSubscribed());
    }

    /** The launcher's start, until the purchase restore at start has answered. */
    private static void startAndAwaitRestore() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).create();
        EffectSteps.INSTANCE.awaitPurchaseRestore();
    }

    /** The purchase restore at start asks the store (the billing stand-in, connected) and answers "no purchase": the user is stored unpaid. */
    @Test
    public void restoreAtStartAnswersNoPurchase() {
        startAndAwaitRestore();
        assertEquals(2, BillingHolder.getState(RuntimeEnvironment.getApplication()));
        assertEquals("0", AppContextHolder.getString(null, SubscribeHelper.PREF_KEY_SUBSCRIBE, null));
        assertFalse(com.bumptech.glide.d_2.N());
    }

    /**
     * A purchase the store reports at the start's restore (the test's own call; unsigned, as no store signs here)
     * fails the code's signature check, so it is neither restored nor sent on: the user stays unpaid.
     */
    @Test
    public void purchaseReportedAtStartIsRefused() throws Exception {
        BillingClient.addStandInPurchase("subs", new Purchase(
                "{\"orderId\":\"GPA.0001\",\"packageName\":\"com.torvitec.video\",\"productId\":\"sku_week\",\"purchaseState\":0,\"purchaseToken\":\"token-1\"}", ""));
        try {
            startAndAwaitRestore();
            assertEquals("0", AppContextHolder.getString(null, SubscribeHelper.PREF_KEY_SUBSCRIBE, null));
            assertNull(com.bumptech.glide.e_2.o().skuId);
            assertFalse(com.bumptech.glide.d_2.N());
        } finally {
            BillingClient.clearStandInPurchases();
        }
    }
}
