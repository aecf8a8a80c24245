package app.util2;

import android.view.MotionEvent;

/**
 * One state of OverScrollRecyclerView's over-scroll: the list's touch listener hands each MOVE,
 * UP and CANCEL to the active strategy. A true result consumes the event.
 */
public interface OverScrollStrategy {
    boolean handleMove(MotionEvent event);

    /**
     * A state that is not dragging has nothing to undo, so the event is left to the list.
     */
    default boolean handleUpOrCancel() {
        return false;
    }
}
