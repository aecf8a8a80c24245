/*
 * Opens the subscription flow for a scene. Defaults come from a bit mask, then the flow stops
 * early on one external check or when the user is already subscribed. Otherwise the A/B test
 * config is read, the scene's subscription bean (or null on any failure) goes to the launch
 * callback, and a click statistic is sent with the scene's SKU list joined.
 */
package app.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import abtest.AbTestBean;
import app.billing2.SubscribeBeanDelegate;
import app.helper.HelperUtils;
import holder.BillingHolder;
import app.subscribe.data.AbTestManager;

import com.torvitec.statistic.bean.ClickStatisticBuilder;
import com.torvitec.video.activity.SubscribeActivity;
import com.torvitec.video.activity.SubscribeLaunchCallback;
import com.torvitec.video.subscribe.base.bean.SubscribeBean;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public class SubscribeHelper {
    /**
     * Mask bits 4, 8 and 16 null out source, extra and function1; bit 32 sets enabled to false.
     * For example, mask 20 nulls source and function1 and leaves enabled true.
     */
    public static void launchSubscribe$default(Activity activity, int sceneId, String source, String extra, Function1 function1, int mask) {
        int defaultValue = SubscribeActivity.DEFAULT_VALUE;
        if ((mask & 4) != 0) {
            source = null;
        }
        if ((mask & 8) != 0) {
            extra = null;
        }
        if ((mask & 16) != 0) {
            function1 = null;
        }
        boolean enabled = (mask & 32) == 0;
        // When N() on d_2 returns true, function1 gets false and nothing else runs.
        if (com.bumptech.glide.d_2.N()) {
            if (function1 != null) {
                function1.invoke(Boolean.FALSE);
            }
            return;
        }
        Object companion = app.subscribe.data.SubscribeHelper.Companion;
        app.subscribe.data.SubscribeHelper helper = com.bumptech.glide.e_2.o();
        SubscribeLaunchCallback callback = new SubscribeLaunchCallback(function1, activity, sceneId, source, extra, enabled);
        String launchText = "launchSubscribe=" + activity.getLocalClassName();
        String sceneText = "sceneId = " + sceneId;
        String subscribedText = "isSubscribed = " + helper.subscribed;
        // the trial counts as unlocked for one day after it was stored
        boolean unlockTrial = false;
        Context helperContext = helper.context;
        if (helperContext != null) {
            SharedPreferences trialPreferences = helperContext.getSharedPreferences("sp_unlock_trial", 0);
            if (trialPreferences != null) {
                long unlockTime = trialPreferences.getLong("key_unlock_day_trial", 0L);
                // The absolute difference also accepts a stored time up to a day ahead; a missing
                // key reads 0. unlockTrial only feeds the log line below.
                unlockTrial = Math.abs(System.currentTimeMillis() - unlockTime) <= TimeUnit.DAYS.toMillis(1L);
            }
        }
        HelperUtils.logWithTag("SubHelper", launchText, sceneText, subscribedText, "isUnlockTrial = " + unlockTrial);
        // Subscribed users return without the callback being invoked.
        if (helper.subscribed) {
            return;
        }
        HelperUtils.logCall("SubscribeHelper.launchSubscribe");
        AbTestManager instance = AbTestManager.instance;
        AbTestManager abTestManager = BillingHolder.get(activity);
        HelperUtils.log("launch scene = " + sceneId);
        AbTestBean abTest = abTestManager.parseAbTest();
        // Each failed lookup passes null to the callback and returns before any statistic is sent.
        if (abTest == null) {
            HelperUtils.log("Can not read available ab test!!!");
            callback.onResult(null);
            return;
        }
        SubscribeBean findBeanByScene = abTest.findBeanByScene(sceneId);
        if (findBeanByScene == null) {
            HelperUtils.log("This is not a available scene!!!");
            callback.onResult(null);
            return;
        }
        if (!findBeanByScene.isSceneSwitchOn()) {
            HelperUtils.log("Current scene switch is off!!!");
            callback.onResult(null);
            return;
        }
        // Stored statically and read back below for the statistic's SKU string.
        AbTestManager.cachedList = findBeanByScene.getSceneSkuList();
        callback.onResult(new SubscribeBeanDelegate(findBeanByScene));
        Context context = abTestManager.appContext;
        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_SUBSCRIBE", 0);
        if (!sharedPreferences.getBoolean(String.valueOf(sceneId), false)) {
            sharedPreferences.edit().putBoolean(String.valueOf(sceneId), false).apply();
        }
        List list = AbTestManager.cachedList;
        String skus;
        // Joins SKUs with "#", so ["a", "b"] gives "a#b"; a null list gives "".
        if (list == null || (skus = CollectionsKt.joinToString(list, "#", "", "", -1, "...", null)) == null) {
            skus = "";
        }
        ClickStatisticBuilder clickStatisticBuilder = new ClickStatisticBuilder();
        clickStatisticBuilder.setCode("f000");
        clickStatisticBuilder.setStatisticObject(skus.toString());
        clickStatisticBuilder.setEntrance(String.valueOf(sceneId));
        clickStatisticBuilder.setOrderType("2");
        clickStatisticBuilder.setResult("1");
        // The A/B test id is sent both as the mark and as the A/B test id.
        clickStatisticBuilder.setMark(String.valueOf(abTest.getAbTestId()));
        clickStatisticBuilder.setAbTestId(String.valueOf(abTest.getAbTestId()));
        clickStatisticBuilder.createClickStatistic(context).send();
    }

}
