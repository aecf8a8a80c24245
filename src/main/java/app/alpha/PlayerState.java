/*
 * Playback lifecycle states, from initial setup through frames to end, cancel or blend.
 */
package app.alpha;

public enum PlayerState {
    initial,
    prepare,
    ready,
    ready_fail,
    frame,
    end,
    cancel,
    blend
}
