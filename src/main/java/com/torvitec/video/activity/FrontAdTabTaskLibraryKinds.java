// Modes 0, 2 and the ad-loaded one of FrontAdTabTask (the close-ad steps of another FrontAdActivity, with showAd, lightDialog, backPressed, maxPages, pageSelected; only AdEventListener2, out of the build, posts one), and the TabLayout and ViewPager2 internals R8 inlined into mode 1 (addTab, Tab.setCustomView, registerOnPageChangeCallback; mode 1 calls them), kept out of the build.
package com.torvitec.video.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.dialog.LightDialog;
import toast.ToastUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import kotlin.Lazy;

public final class FrontAdTabTask {
    public final void run() {
        FrontAdActivity frontAdActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int i = FrontAdActivity.DEFAULT_VALUE;
                frontAdActivity.showAd();
                return;
            }
            case 2: {
                int i3 = FrontAdActivity.DEFAULT_VALUE;
                LightDialog lightDialog = frontAdActivity.lightDialog;
                if (lightDialog != null && (lightDialog.isAdded() | lightDialog.dismissed)) {
                    lightDialog.dismiss();
                }
                // The field is cleared even when dismiss is skipped.
                frontAdActivity.lightDialog = null;
                View view = frontAdActivity.getImageView();
                Lazy lazyValue = ViewUtils.lazyValue;
                // 0 is View.VISIBLE.
                view.setVisibility(0);
                // backPressed is true after the ad failure, timeout and disabled paths, so the
                // no_ad toast marks a flow that ended without an ad.
                if (frontAdActivity.backPressed) {
                    ToastUtils.showToast(R.string.no_ad);
                }
                return;
            }
            default: {
                int i4 = FrontAdActivity.DEFAULT_VALUE;
                View view = frontAdActivity.getImageView();
                Lazy lazyValue = ViewUtils.lazyValue;
                view.setVisibility(0);
                int i5 = frontAdActivity.maxPages;
                // maxPages holds the last ad type code from AdEventListener2. For code 5, showAd
                // waits until onAdStateChanged has set pageSelected; any other code shows at once.
                if (i5 == 5) {
                    if (frontAdActivity.pageSelected) {
                        frontAdActivity.showAd();
                    }
                } else {
                    frontAdActivity.showAd();
                }
                return;
            }
        }
    }

    /** TabLayout.addTab(tab), as R8 inlined it into mode 1. */
    private static void addTab(FrontAdActivity frontAdActivity) {
                    // Appends a new tab and re-indexes the tabs after it
                    TabLayout tabLayout = frontAdActivity.getTabLayout();
                    u6.f_2 newTab = frontAdActivity.getTabLayout().g();
                    ArrayList tabs = tabLayout.e;
                    boolean wasEmpty = tabs.isEmpty();
                    int position = tabs.size();
                    // The tab must come from this same TabLayout's g(), or the insert is refused.
                    if (newTab.c != tabLayout) {
                        throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
                    }
                    // The position is always the old size, so the tab goes last. Count is then
                    // position + 1, the loop below never runs, and d ends as -1.
                    newTab.a = position;
                    tabs.add(position, newTab);
                    int count = tabs.size();
                    int indicatorPosition = -1;
                    for (int j = position + 1; j < count; j++) {
                        if (((u6.f_2) tabs.get(j)).a == tabLayout.d) {
                            indicatorPosition = j;
                        }
                        ((u6.f_2) tabs.get(j)).a = j;
                    }
                    tabLayout.d = indicatorPosition;
                    u6.h_2 tabView = newTab.d;
                    tabView.setSelected(false);
                    tabView.setActivated(false);
                    int tabPosition = newTab.a;
                    // -2 is WRAP_CONTENT and -1 is MATCH_PARENT.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
                    // When F0 is 1 and C0 is 0, each tab gets width 0 and weight 1, so the tabs
                    // split the strip evenly. Otherwise each tab wraps its content.
                    if (tabLayout.F0 == 1 && tabLayout.C0 == 0) {
                        params.width = 0;
                        params.weight = 1.0F;
                    } else {
                        params.width = -2;
                        params.weight = 0.0F;
                    }
                    tabLayout.v.addView(tabView, tabPosition, params);
                    // Only the first tab added to an empty layout is passed to i(); later tabs
                    // skip it.
                    if (wasEmpty) {
                        TabLayout parent = newTab.c;
                        if (parent == null) {
                            throw new IllegalArgumentException("Tab not attached to a TabLayout");
                        }
                        parent.i(newTab);
                    }
    }

    /** Tab.setCustomView(inflate) and ViewPager2.registerOnPageChangeCallback, as R8 inlined them into mode 1. */
    private static void inlined(FrontAdActivity frontAdActivity, ViewPager2 pager, View inflate, u6.f_2 tab) {
                        tab.b = inflate;
                        u6.h_2 customTabView = tab.d;
                        if (customTabView != null) {
                            customTabView.d();
                        }
                ((ArrayList) pager.i.b).add(frontAdActivity.pageChangeCallback);
    }
}
