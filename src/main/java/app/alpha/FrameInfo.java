/*
 * Immutable holder for the index of one delivered frame.
 */
package app.alpha;

public final class FrameInfo {
    public final int frameIndex;

    public FrameInfo(int frameIndex) {
        this.frameIndex = frameIndex;
    }
}
