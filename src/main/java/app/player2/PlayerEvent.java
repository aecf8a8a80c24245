/*
 * Names the events and commands the player posts to its message handler, covering setup, playback,
 * progress, surface changes and teardown.
 */
package app.player2;

public enum PlayerEvent {
    init_player,
    set_media,
    first_frame,
    video_size,
    player_error,
    play_when_ready,
    prepared,
    ended,
    pause,
    resume,
    stop,
    reset,
    destroy,
    looping,
    mute,
    update_progress,
    paused_rls_player,
    surface_prepared,
    surface_changed,
    surface_destroy,
    // commands PlayerEngine's handler also reads
    start,
    release_player,
    set_listener,
    ready,
    buffer
}
