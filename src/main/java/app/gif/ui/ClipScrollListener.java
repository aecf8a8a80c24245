/*
 * Keeps ClipVideoLayout in step with the filmstrip RecyclerView's scrolling.
 */
package app.gif.ui;

import androidx.recyclerview.widget.RecyclerView;


import app.util2.ViewUtils;

import com.torvitec.video.module.gif.ClipVideoLayout;

// Reports the clip range when scrolling stops and accumulates the horizontal scroll offset.
public final class ClipScrollListener extends RecyclerView.OnScrollListener {
    public final ClipVideoLayout clipLayout;

    public ClipScrollListener(ClipVideoLayout layout) {
        this.clipLayout = layout;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // State 0 is SCROLL_STATE_IDLE. The range is reported as a release (202) for the
        // left-handle target 101, using the clip view's current edges.
        if (state == 0) {
            ClipVideoLayout.onClipRangeChanged(
                this.clipLayout,
                ClipVideoLayout.clipViewOf(this.clipLayout).getClipStart(),
                ClipVideoLayout.clipViewOf(this.clipLayout).getClipEnd(),
                202,
                101
            );
        }
        // Posted on every scroll state change, not only on idle.
        ViewUtils.postEvent(new InterstitialCallback(2, state));
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ClipVideoLayout layout = this.clipLayout;
        // Adds raw pixel deltas, so scrolling back by the same amount returns it to its earlier
        // value.
        layout.scrollOffsetRatio += dx;
    }
}
