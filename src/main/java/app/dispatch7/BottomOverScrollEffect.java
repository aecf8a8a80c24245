package app.dispatch7;

import com.torvitec.video.utils.OverScrollRecyclerView;

/**
 * Release of an over-scroll: the list springs back to its place and the starting strategy
 * takes touches again.
 */
public final class BottomOverScrollEffect {
    private static final long SPRING_BACK_MS = 200;
    private final OverScrollRecyclerView view;

    public BottomOverScrollEffect(OverScrollRecyclerView view) {
        this.view = view;
    }

    public void springBack() {
        view.activeOverScroll = view.topOverScrollEffect;
        view.overScrollOffset = 0;
        view.ownerView.animate().translationY(0).setDuration(SPRING_BACK_MS).start();
    }
}
