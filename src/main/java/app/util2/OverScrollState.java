package app.util2;

import android.view.MotionEvent;

import com.torvitec.video.utils.OverScrollRecyclerView;

/**
 * The dragging state: while the finger pulls past an edge the list follows it at half the
 * distance. Moving back over the edge returns to the starting strategy; release springs back.
 */
public final class OverScrollState implements OverScrollStrategy {
    private static final float DRAG_RATIO = 0.5f;
    private final OverScrollRecyclerView view;
    private final ScrollDelta scrollDelta = new ScrollDelta();

    public OverScrollState(OverScrollRecyclerView view) {
        this.view = view;
    }

    @Override
    public boolean handleMove(MotionEvent event) {
        OverScrollTouchData touchData = view.touchData;
        // Another finger took over: the drag ends as if released.
        if (touchData.pointerId != event.getPointerId(0)) {
            view.bottomOverScrollEffect.springBack();
            return true;
        }
        if (!OverScrollRecyclerView.fillScrollDelta(view, view.ownerView, scrollDelta, event)) {
            return true;
        }
        float translation = scrollDelta.translation + scrollDelta.delta * DRAG_RATIO;
        // Crossing back over the edge hands the gesture to the list again.
        if (touchData.isForward ? translation <= 0 : translation >= 0) {
            view.ownerView.setTranslationY(0);
            view.overScrollOffset = 0;
            view.activeOverScroll = view.topOverScrollEffect;
            return true;
        }
        view.ownerView.setTranslationY(translation);
        view.overScrollOffset = translation;
        return true;
    }

    @Override
    public boolean handleUpOrCancel() {
        view.bottomOverScrollEffect.springBack();
        return false;
    }
}
