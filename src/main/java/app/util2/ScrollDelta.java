package app.util2;

/**
 * The last vertical move of a gesture, filled by OverScrollRecyclerView.fillScrollDelta.
 */
public final class ScrollDelta {
    /** The list's translationY when the move was read. */
    public float translation;
    /** Vertical distance of the move. */
    public float delta;
    /** True when the move goes down. */
    public boolean downward;
}
