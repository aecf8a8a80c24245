/*
 * Stand-in for the alpha-video player library (transparent MP4 overlays; not served by the
 * registry): the player's state as the app reads it. See app/ui/tasks/AlphaHolder.java.
 */
package playback;

public enum PlayerState {
    NOT_PREPARED, PREPARED, STARTED, PAUSED, STOPPED, RELEASE
}
