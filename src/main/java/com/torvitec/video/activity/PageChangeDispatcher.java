/*
 * Adapts ViewPager2 page events in two ways. The no-argument constructor builds a kind-1
 * dispatcher whose target is a new list of callbacks, and each callback receives every event in
 * list order. The other constructor wraps a scroll view. For the scroll view, selecting a page
 * keeps the TabLayout in step and posts work to the pager's RecyclerView. When the pager settles
 * on the last page, it jumps back to page 0, unless the initialized flag set by selecting page 0
 * asks it to skip once.
 */
package com.torvitec.video.activity;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ai.draw.ui.CallbackRunnable;
import app.subscribe.data.SubscribeScrollView;
import app.subscribe.data.VideoListHolder;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * Relays page-change events according to kind: 0 drives a FrontAdActivity, 1 fans out to a list of
 * callbacks, any other value drives a SubscribeScrollView. The cast of target in each branch
 * depends on kind matching the object passed in. Kind 0 is in PageChangeDispatcherLibraryKinds, out
 * of the build: nothing builds it, and this FrontAdActivity lacks the members it reads.
 */
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    /**
     * Assigned only in the constructors, so a kind-1 dispatcher keeps the same list for its whole
     * life.
     */
    public final Object target;
    public final int kind;

    public PageChangeDispatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll progress is passed on only for kind 1; every other kind ignores it.
        switch (this.kind) {
            case 0:
            case 2:
                return;
            case 1:
                try {
                    // The for-each loop walks the list with an iterator, so adding or removing
                    // callbacks during dispatch can throw ConcurrentModificationException, which
                    // is rethrown as IllegalStateException with the original kept as the cause.
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException ex) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ex);
                }
            default:
                return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 1:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException ex) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ex);
                }
            default:
                // 0 is SCROLL_STATE_IDLE, so the wrap-around check runs only after a swipe has
                // settled.
                if (state == 0) {
                    SubscribeScrollView scrollView = (SubscribeScrollView) this.target;
                    // A current page of -1 means there is no page, and nothing happens.
                    if (scrollView.getCurrentPage() != -1) {
                        int currentPage = scrollView.getCurrentPage();
                        List subVideoList = scrollView.getSubVideoList();
                        // Example: with 4 videos, settling on page 3 either clears the initialized
                        // flag left by selecting page 0 or, if the flag is already false, jumps to
                        // page 0 without animation.
                        if (currentPage == subVideoList.size() - 1) {
                            if (scrollView.getInitialized()) {
                                scrollView.setInitialized(false);
                                return;
                            }
                            // If the nested pager can't be found, the jump is skipped.
                            ViewPager2 nestedScrollViewPager = SubscribeScrollView.viewPagerOf(scrollView);
                            if (nestedScrollViewPager != null) {
                                nestedScrollViewPager.setCurrentItem(0, false);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 1:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException ex) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ex);
                }
            default:
                SubscribeScrollView scrollView = (SubscribeScrollView) this.target;
                List subVideoList = scrollView.getSubVideoList();
                subVideoList.size();
                // Selecting page 0 sets the flag that makes the next settle on the last page do
                // nothing but clear it.
                if (position == 0) {
                    scrollView.setInitialized(true);
                }
                TabLayout tabLayout = SubscribeScrollView.tabLayoutOf(scrollView);
                if (tabLayout != null) {
                    TabLayout tabLayout2 = SubscribeScrollView.tabLayoutOf(scrollView);
                    // Keeps the tab strip on the same index as the pager; getTabAt yields null for
                    // an index that has no tab.
                    tabLayout.selectTab(tabLayout2 != null ? tabLayout2.getTabAt(position) : null);
                }
                View view = scrollView.getPagerRecyclerView();
                if (view != null) {
                    // Posting runs the work on a later pass of the view's message queue instead of
                    // inside this callback.
                    view.post(new CallbackRunnable(position, 12, scrollView));
                    return;
                }
                return;
        }
    }

    /**
     * Kind-1 form: starts with an empty list that has room for three callbacks before it grows.
     */
    public PageChangeDispatcher() {
        this.kind = 1;
        this.target = new ArrayList<>(3);
    }
}
