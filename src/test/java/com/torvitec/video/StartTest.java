package com.torvitec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import app.subscribe.binding.ProgressBinding;
import app.subscribe.binding.SplashBinding;
import com.torvitec.video.activity.FSplashBindingInflater;
import com.torvitec.video.activity.SplashBindingInflater;
import com.torvitec.video.activity.Main2Activity;
import com.torvitec.video.activity.SplashActivity;
import com.torvitec.video.activity.FSplashActivity;
import com.torvitec.video.activity.SubscribeActivity;
import app.data.CameraHost;
import com.tencent.mmkv.MMKV;
import org.robolectric.android.controller.ActivityController;
import java.time.Duration;
import org.robolectric.Robolectric;
import server.StandInServer;
import com.google.android.gms.ads.PlaceholderAd;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The manifest's application boots, and the launcher is the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationBootsAndLauncherIsSplash() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AppApplication.instance);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("com.torvitec.video.activity.SplashActivity", launch.getComponent().getClassName());
    }

    /** The splash and the return splash inflate their layouts with the progress bar they animate. */
    @Test
    public void splashScreensInflateWithTheirProgressBar() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        SplashBinding splash = (SplashBinding) SplashBindingInflater.INFLATER.invoke(inflater);
        assertEquals(100, splash.progressBar.getMax());
        ProgressBinding restart = (ProgressBinding) FSplashBindingInflater.inflater.invoke(inflater);
        assertNotNull(restart.progress);
    }

    /**
     * The launcher splash runs the consent check and the splash ad step (no splash ad in the remote settings, whose ad config is hidden), then, for a user
     * who hasn't paid and gets no paywall, opens the home screen; meanwhile the application's
     * start-up job has loaded the remote settings and run its launch-time steps (with the
     * attribution options off, all three), each once.
     */
    @Test
    public void splashOpensHomeAndStartupStepsRun() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppApplication application = (AppApplication) app;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = null;
        for (int i = 0; i < 300 && (next == null || !application.bootDone); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        assertNotNull("the splash opened nothing", next);
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(application.bootDone);
        assertNull(application.getForegroundCallback());
        assertNull(application.getBackgroundCallback());
        assertNull(application.getActivityCallback());
        assertTrue(application.processInitialized);
    }

    /**
     * The return splash. Once the ad SDK is set up (as after the splash's consent) and the
     * remote settings name a "restart page" ad, coming back to the same screen opens
     * FSplashActivity when the last splash is more than 3 minutes old, and nothing within 3 minutes.
     * The return splash shows the restart-page ad (the ad stand-in's placeholder app-open ad) and
     * finishes on its close.
     */
    @Test
    public void comingBackAfterThreeMinutesOpensTheReturnSplash() throws Exception {
        StandInServer server = StandInServer.start();
        AppApplication application = (AppApplication) RuntimeEnvironment.getApplication();
        String unit = setUpRestartPageAd(application);
        ActivityController<Main2Activity> home = Robolectric.buildActivity(Main2Activity.class).setup();
        MMKV store = MMKV.mmkvWithID("sp_common");
        while (shadowOf(application).getNextStartedActivity() != null) { }

        store.encode("key_show_f_splash", System.currentTimeMillis() - 60_000L);
        home.pause().stop().restart().resume();
        assertNull(shadowOf(application).getNextStartedActivity());

        store.encode("key_show_f_splash", System.currentTimeMillis() - 4 * 60_000L);
        home.pause().stop().restart();
        Intent next = shadowOf(application).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FSplashActivity.class.getName(), next.getComponent().getClassName());
        // The return splash opens and notes its time, so the next return within 3 minutes shows none.
        long before = System.currentTimeMillis();
        FSplashActivity splash = Robolectric.buildActivity(FSplashActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(store.decodeLong("key_show_f_splash") >= before);
        // The ad loads, shows over the splash (its bar jumps to the end) and closes: the splash finishes.
        assertTrue("the return splash did not finish", EffectSteps.INSTANCE.waitFor(15_000, splash::isFinishing));
        assertEquals(100, ((ProgressBinding) splash.binding).progress.getProgress());
        assertTrue(EffectSteps.INSTANCE.waitFor(15_000, () -> server.statistics.stream().anyMatch(it -> it.contains("\"se\":\"gg_c\"") && it.contains(unit))));
        assertTrue(server.statistics.stream().anyMatch(it -> it.contains("\"se\":\"gg_d\"") && it.contains(unit)));
    }

    /** The return splash whose ad gets no fill leaves at once, and not only when an ad closes. */
    @Test
    public void returnSplashLeavesWhenItsAdFailsToLoad() throws Exception {
        StandInServer.start();
        setUpRestartPageAd((AppApplication) RuntimeEnvironment.getApplication());
        PlaceholderAd.noFill = true;
        ActivityController<FSplashActivity> splash = Robolectric.buildActivity(FSplashActivity.class).setup();
        try {
            assertTrue("the return splash did not finish", EffectSteps.INSTANCE.waitFor(15_000, splash.get()::isFinishing));
        } finally {
            PlaceholderAd.noFill = false;
            splash.destroy();
        }
    }

    /** Sets the ad SDK up (as after the splash's consent) and names a "restart page" ad in the remote settings; its unit. */
    private static String setUpRestartPageAd(AppApplication application) throws Exception {
        new CameraHost(application).proceed();
        boolean adsReady = false;
        for (int i = 0; i < 100 && !(adsReady && application.bootDone); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            try {
                adsReady = ad.cache.AdManager.getInstance().getContext() != null;
            } catch (RuntimeException notYet) {
                adsReady = false;
            }
        }
        assertTrue(adsReady && application.bootDone);
        String unit = "ca-app-pub-3940256099942544/9257395921";
        String ads = "{\"version\":1,\"cfgs\":[{\"position\":\"restart page\",\"type\":1,\"dailyLimit\":5,"
            + "\"sources\":[{\"unitId\":\"" + unit + "\",\"typeCode\":104}]}]}";
        app.providers.SettingManagerKt.l(androidx.camera.core.d_2.INSTANCE).setAdText(new org.json.JSONObject().put("data", ads).toString());
        return unit;
    }

    /**
     * With the start paywall (scene 1) switched on in the remote config, the splash routes a user
     * who hasn't paid to the paywall guide, and the guide's close goes on to home.
     */
    @Test
    public void splashRoutesUnpaidUserToPaywallThenHome() throws Exception {
        StandInServer.start();
        AppApplication application = (AppApplication) RuntimeEnvironment.getApplication();
        assertTrue(EffectSteps.INSTANCE.waitFor(30_000, () -> application.bootDone));
        app.providers.SettingManagerKt.l(androidx.camera.core.d_2.INSTANCE).setChannelText(
            "{\"f\":\"7\",\"data\":{\"abtest_id\":7,\"cfgs\":[{\"scene\":1,\"scene_switch\":1,\"scene_style\":101,\"sub_sku_list\":[\"sku_week\"]}]}}");
        Robolectric.buildActivity(SplashActivity.class, application.getPackageManager().getLaunchIntentForPackage(application.getPackageName())).setup();
        Intent paywall = EffectSteps.INSTANCE.nextStarted(30_000);
        assertNotNull("the splash opened nothing", paywall);
        assertEquals(SubscribeActivity.class.getName(), paywall.getComponent().getClassName());
        Robolectric.buildActivity(SubscribeActivity.class, paywall).setup().get().onCloseClicked();
        Intent home = EffectSteps.INSTANCE.nextStarted(5_000);
        assertNotNull("the paywall's close opened nothing", home);
        assertEquals(Main2Activity.class.getName(), home.getComponent().getClassName());
        app.providers.SettingManagerKt.l(androidx.camera.core.d_2.INSTANCE).setChannelText("");
    }
}
