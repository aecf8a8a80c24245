package callbacks;

/**
 * The clip strip's range listener (ClipVideoLayout.clipDurationListener): the chosen start and end
 * in ms and the handles' x positions, as ClipVideoProgressCallback receives them.
 */
public interface ProgressCallback {
    Object onProgress(Object startDuration, Object endDuration, Object startPosition, Object endPosition);
}
