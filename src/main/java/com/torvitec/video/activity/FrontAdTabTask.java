package com.torvitec.video.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.torvitec.video.R;
import com.google.android.material.tabs.TabLayout;

import app.dialog.LightDialog;
import app.subscribe.data.SubVideoData;
import app.subscribe.data.VideoListHolder;
import toast.ToastUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

/**
 * One Runnable serves several FrontAdActivity steps, with mode picking the branch. Mode 1 (the
 * page's tabs and pager, run by FrontAdActivity.onCreate) is here; modes 0, 2 and the ad-loaded one
 * (posted by AdEventListener2 with mode 3) serve the close ad of another FrontAdActivity and are in
 * FrontAdTabTaskLibraryKinds.java.
 */
public final class FrontAdTabTask implements Runnable {
    // 0: show the ad, 1: build the tabs and pager, 2: close the dialog, other: ad loaded
    public final int mode;
    public final FrontAdActivity activity;

    public FrontAdTabTask(FrontAdActivity frontAdActivity, int i) {
        this.mode = i;
        this.activity = frontAdActivity;
    }

    @Override
    public final void run() {
        FrontAdActivity frontAdActivity = this.activity;
        switch (this.mode) {
            case 1: {
                int i = FrontAdActivity.DEFAULT_VALUE;
                List list = VideoListHolder.getList();
                int index = 0;
                for (Object obj : list) {
                    int next = index + 1;
                    // The index starts at 0 and only goes up, so this branch runs only if the
                    // count wraps past Integer.MAX_VALUE.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    SubVideoData subVideoData = (SubVideoData) obj;
                    // Appends a new tab: the first one added is selected.
                    TabLayout tabLayout = frontAdActivity.getTabLayout();
                    tabLayout.addTab(tabLayout.newTab());
                    TabLayout.Tab tab = frontAdActivity.getTabLayout().getTabAt(index);
                    if (tab != null) {
                        View inflate = frontAdActivity.getLayoutInflater().inflate(R.layout.item_tab, (ViewGroup) null);
                        View findViewById = inflate.findViewById(R.id.iv_left);
                        View findViewById2 = inflate.findViewById(R.id.iv_right);
                        // 0 is VISIBLE and 4 is INVISIBLE, so a hidden arrow keeps its space. The
                        // left arrow shows on every tab but the first, and the right arrow only on
                        // the first.
                        findViewById.setVisibility(index != 0 ? 0 : 4);
                        findViewById2.setVisibility(index == 0 ? 0 : 4);
                        tab.setCustomView(inflate);
                    }
                    index = next;
                }
                frontAdActivity.getTabLayout().addOnTabSelectedListener(new ViewSwitchListener(0));
                ViewPager2 pager = frontAdActivity.getViewPager();
                pager.setAdapter(new BannerListener(VideoListHolder.getList(), 0));
                pager.registerOnPageChangeCallback(frontAdActivity.getPagerCallback());
                // This keeps every page alive. An empty list gives 0, which ViewPager2 rejects
                // with IllegalArgumentException, so the list must hold at least one item here.
                pager.setOffscreenPageLimit(VideoListHolder.getList().size());
                pager.setCurrentItem(0, false);
                return;
            }
        }
    }
}
