// Kind 0 of PageChangeDispatcher (for an older FrontAdActivity with currentPage/firstLaunch/adSlot; nothing in the app builds kind 0, and its CallbackRunnable kind 7 is in CallbackRunnableLibraryKinds), kept out of the build.
package com.torvitec.video.activity;

import androidx.recyclerview.widget.RecyclerView;

import ai.draw.ui.CallbackRunnable;
import app.subscribe.data.VideoListHolder;

public final class PageChangeDispatcher {

    public final void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 0:
                // Only state 0 is handled. Every other state is ignored.
                if (state == 0) {
                    FrontAdActivity activity = (FrontAdActivity) this.target;
                    // The -1 guard matters: with an empty list, size() - 1 is also -1, so an unset
                    // page would otherwise match.
                    if (activity.currentPage != -1 && activity.currentPage == VideoListHolder.getList().size() - 1) {
                        // The flag set in c when page 0 is selected lets exactly one state-0 event
                        // on the last page pass without returning to page 0. With a one-item list,
                        // page 0 is also the last page.
                        if (activity.firstLaunch) {
                            activity.firstLaunch = false;
                            return;
                        } else {
                            activity.getViewPager().setCurrentItem(0, false);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }

    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 0:
                FrontAdActivity activity = (FrontAdActivity) this.target;
                if (position == 0) {
                    activity.firstLaunch = true;
                }
                // The list must be non-empty, because the modulo divides by its size. For example,
                // position 7 with 5 items selects tab 2.
                activity.getTabLayout().selectTab(activity.getTabLayout().getTabAt(position % VideoListHolder.getList().size()));
                ((RecyclerView) activity.adSlot.getValue()).post(new CallbackRunnable(position, 7, activity));
                return;
        }
    }
}
