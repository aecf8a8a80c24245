package app.util2;

import com.torvitec.video.utils.OverScrollRecyclerView;

/**
 * Kept by OverScrollRecyclerView as its detector; the list's own touch listener drives the
 * over-scroll states.
 */
public final class OverScrollGestureHandler {
    public final OverScrollRecyclerView view;

    public OverScrollGestureHandler(OverScrollRecyclerView view) {
        this.view = view;
    }
}
