package listener;

/**
 * Type of OverScrollRecyclerView's scrollListener field; nothing in the app sets or calls it.
 */
public interface CaptureResult {
}
