package app.util2;

/**
 * Where an over-scroll drag started: the pointer that drives it, the first move's offset and
 * whether it pulls down (past the top edge) or up (past the bottom edge).
 */
public final class OverScrollTouchData {
    public int pointerId;
    public float offset;
    public boolean isForward;
}
