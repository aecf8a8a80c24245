/*
 * Handles a click on a SaveVideoSuccessActivity control, chosen by type: type 0 closes the
 * activity, and any other type toggles playback. The toggle sends a pause message to the video
 * view's PlayerEngine when the view reports the player ready, and a resume message otherwise.
 */
package com.torvitec.video.activity;

import android.view.View;

import com.torvitec.exoplayer.player.ExoVideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.player2.PlayerEngine;
import app.player2.PlayerEvent;

public final class PlayerControlClickHandler implements Function1 {
    public final int type;
    public final SaveVideoSuccessActivity activity;

    public PlayerControlClickHandler(SaveVideoSuccessActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        SaveVideoSuccessActivity activity = this.activity;
        int type = this.type;
        View view = (View) o;
        switch (type) {
            case 0:
                {
                    int marker = SaveVideoSuccessActivity.companionMarker;
                    activity.finish();
                    // Returns Unit so the handler fits a Kotlin callback from View to Unit.
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Nothing happens when the activity has no video view or the view has no
                    // player.
                    ExoVideoView videoView = activity.getVideoView();
                    if (videoView != null) {
                        // Readiness alone picks the direction: true sends pause, false sends
                        // resume; both use the same trailing arguments.
                        if (videoView.isPlayerReady()) {
                            PlayerEngine player = videoView.player;
                            if (player != null) {
                                PlayerEngine.postMessage(player, PlayerEvent.pause, Boolean.TRUE, 0, 0, 28);
                            }
                        } else {
                            PlayerEngine player = videoView.player;
                            if (player != null) {
                                PlayerEngine.postMessage(player, PlayerEvent.resume, Boolean.TRUE, 0, 0, 28);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
