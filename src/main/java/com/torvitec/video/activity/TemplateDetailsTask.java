/*
 * Runs one UI step for a TemplateDetailsActivity, chosen by kind. Kinds 0 and 4 visit each child
 * the template recycler's layout manager currently holds and pause or destroy the player found at
 * R.id.videoTexture. Kinds 1 and 3 show a frame from the action's extra data. Kind 6 shows the
 * controls, and any other kind hides them.
 */
package com.torvitec.video.activity;

import android.view.View;

import com.torvitec.exoplayer.player.ExoVideoTextureView;
import com.torvitec.video.R;
import com.torvitec.video.module.action.BaseAction;

public final class TemplateDetailsTask implements Runnable {
    public final TemplateDetailsActivity activity;
    public final int kind;

    public TemplateDetailsTask(TemplateDetailsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TemplateDetailsActivity detailsActivity = this.activity;
                androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = detailsActivity.getTemplateRecycler().getLayoutManager();
                // Without a layout manager, no player is paused.
                if (layoutManager != null) {
                    // Only children currently held by the layout manager are visited, so a player
                    // in a view that is no longer part of the layout is not paused.
                    int i2 = layoutManager.getChildCount();
                    for (int i3 = 0; i3 < i2; i3++) {
                        View childAt = layoutManager.getChildAt(i3);
                        if (childAt != null) {
                            // Children without a videoTexture view are skipped.
                            ExoVideoTextureView exoVideoTextureView = (ExoVideoTextureView) childAt.findViewById(R.id.videoTexture);
                            if (exoVideoTextureView != null) {
                                exoVideoTextureView.pausePlayer();
                            }
                        }
                    }
                    return;
                }
                return;
            case 1:
                BaseAction it = this.activity.action;
                // Nothing is shown when there is no action or the action has no extra data.
                if (it != null) {
                    Object extraData = it.extraData;
                    if (extraData != null) {
                        this.activity.showFrame(extraData, 3);
                    }
                }
                return;
            // Kind 2 (nothing builds it) is in TemplateDetailsTaskLibraryKinds.java.
            case 3:
                BaseAction it2 = this.activity.action;
                if (it2 != null) {
                    Object extraData2 = it2.extraData;
                    if (extraData2 != null) {
                        this.activity.showFrame(extraData2, 4);
                    }
                }
                return;
            case 4:
                TemplateDetailsActivity detailsActivity3 = this.activity;
                androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager2 = detailsActivity3.getTemplateRecycler().getLayoutManager();
                // The same walk as kind 0, but each player found is destroyed instead of paused.
                if (layoutManager2 != null) {
                    int i4 = layoutManager2.getChildCount();
                    for (int i5 = 0; i5 < i4; i5++) {
                        View childAt2 = layoutManager2.getChildAt(i5);
                        if (childAt2 != null) {
                            ExoVideoTextureView exoVideoTextureView2 = (ExoVideoTextureView) childAt2.findViewById(R.id.videoTexture);
                            if (exoVideoTextureView2 != null) {
                                exoVideoTextureView2.destroy();
                            }
                        }
                    }
                    return;
                }
                return;
            // Kind 5 is built only by TemplateEntranceListener, which nothing constructs: TemplateDetailsTaskLibraryKinds.java.
            case 6:
                this.activity.setControlsVisible(true);
                return;
            // Every kind not handled above, including negative values, hides the controls.
            default:
                this.activity.setControlsVisible(false);
                return;
        }
    }
}
