/*
 * Handles clicks on the settings screen, with action choosing the behaviour. 0 closes the
 * activity, 1 opens history, 2 opens feedback, and 3 to 5 open a WebViewActivity page. 6 sends an
 * analytics event and opens subscription management. Any other value either refreshes purchase
 * info or calls the subscribe helper. Each case returns right after starting its activity or work.
 */
package com.torvitec.video.activity;

import android.content.Intent;
import android.view.View;

import com.torvitec.video.module.setting.FeedbackActivity;
import com.torvitec.video.module.setting.HistoryActivity;

import analytics.AnalyticsEvent;
import app.subscribe.SubscribeHelper;
import app.util2.ViewUtils;

import java.io.Serializable;

import kotlin.Unit;

public final class SettingClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.finish();
                return;
            case 1:
                androidx.camera.core.impl.utils.executor.i_2.k("c000_Video_history", null);
                Intent goHistory = new Intent(activity, HistoryActivity.class);
                // The cast to Serializable selects one putExtra overload, because a bare null
                // would match several and not compile; both extras are stored as null.
                goHistory.putExtra("extra_action", (Serializable) null);
                goHistory.putExtra("extra_result", (Serializable) null);
                Unit unitHis = Unit.INSTANCE;
                activity.startActivity(goHistory);
                return;
            case 2:
                Intent goFeedBack = new Intent(activity, FeedbackActivity.class);
                Unit unitFed = Unit.INSTANCE;
                activity.startActivity(goFeedBack);
                return;
            case 3:
                // The URL comes from b_2.r() and the title from a string resource; the redirect
                // flag is false here, as it is in cases 4 and 5.
                String url = com.google.firebase.b_2.r();
                String title = activity.getString(2131821082);
                Intent goWebView = new Intent(activity, WebViewActivity.class);
                goWebView.putExtra("extra_key_is_sub_mgr_redirect", false);
                goWebView.putExtra("extra_key_url", url);
                goWebView.putExtra("extra_key_title", title);
                Unit unit = Unit.INSTANCE;
                activity.startActivity(goWebView);
                return;
            case 4:
                String privacyUrl = com.google.firebase.b_2.s();
                String appString = ViewUtils.getAppString(2131821087);
                Intent goWeb = new Intent(activity, WebViewActivity.class);
                goWeb.putExtra("extra_key_is_sub_mgr_redirect", false);
                goWeb.putExtra("extra_key_url", privacyUrl);
                goWeb.putExtra("extra_key_title", appString);
                Unit unitPri = Unit.INSTANCE;
                activity.startActivity(goWeb);
                return;
            case 5:
                androidx.camera.core.impl.utils.executor.i_2.k("c000_unsubscribe", null);
                // Unlike cases 3 and 4, the page address here is a fixed literal rather than a
                // value looked up at run time.
                String howTo = ViewUtils.getAppString(2131821083);
                String howToUrl = "https://help.example/manage";
                Intent intentView = new Intent(activity, WebViewActivity.class);
                intentView.putExtra("extra_key_is_sub_mgr_redirect", false);
                intentView.putExtra("extra_key_url", howToUrl);
                intentView.putExtra("extra_key_title", howTo);
                Unit unitWeb = Unit.INSTANCE;
                activity.startActivity(intentView);
                return;
            case 6:
                // Unused fields are set to empty strings; only category, value and extra4 (both
                // "1") carry data before send().
                AnalyticsEvent anali = new AnalyticsEvent();
                anali.action = "";
                anali.label = "";
                anali.extra1 = "";
                anali.extra2 = "";
                anali.extra3 = "";
                anali.extra4 = "1";
                anali.category = "c000_sub_manager_url";
                anali.value = "1";
                Unit unitP = Unit.INSTANCE;
                anali.send();
                // The event is sent before the subscription manager opens, so it is already sent
                // even if opening fails.
                com.bumptech.glide.e_2.o().openSubscriptionManage(activity);
                return;
            // Any action outside 0 to 6, such as 7, lands here; d_2.N() decides between refreshing
            // purchase info and calling launchSubscribe$default with the activity and 5.
            default:
                if (com.bumptech.glide.d_2.N()) {
                    activity.refreshPurchaseInfo();
                } else {
                    SubscribeHelper.launchSubscribe$default(activity, 5, null, null, null, 60);
                }
        }
    }
}
