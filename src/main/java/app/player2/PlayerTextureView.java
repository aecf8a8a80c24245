/*
 * A TextureView that renders player output and also serves as a PlayerListener. Surface texture
 * events go to a SurfaceTextureDispatcher. Of the player callbacks, only video size changes do
 * anything: they are passed to the parent view when the parent is also a PlayerListener. The other
 * callbacks are empty on purpose. The log tag depends on whether a controller has been set.
 */
package app.player2;

import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.PlaybackException;

import ui.SurfaceTextureDispatcher;


import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewParent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayerTextureView extends TextureView implements PlayerListener {

    public final AtomicBoolean attached = new AtomicBoolean(false);
    public PlayerApi controller;

    public PlayerTextureView(Context context) {
        super(context, null);
        // Registered once in the constructor, so the dispatcher sees the very first surface event.
        setSurfaceTextureListener(new SurfaceTextureDispatcher(1, this));
    }

    public static final void resolveLogTag(PlayerTextureView view) {
        view.getLogt();
    }

    private final String getLogt() {
        String str;
        if (this.controller != null) {
            str = "ExoPlayerController";
        } else {
            str = null;
        }
        // With a controller this gives "ExoPlayerController.ExoPlayerTextureView". Without one,
        // string concatenation turns the null into "null.ExoPlayerTextureView".
        return str + ".ExoPlayerTextureView";
    }

    @NotNull
    public View getPlayView() {
        return this;
    }

    @Nullable
    public SurfaceTexture getSurface() {
        // Null until the view's surface texture is available.
        return getSurfaceTexture();
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        PlayerListener playerListener;
        ViewParent parent = getParent();
        // The instanceof test also fails for a null parent, so a detached view ignores the size
        // change.
        if (parent instanceof PlayerListener) {
            playerListener = (PlayerListener) parent;
        } else {
            playerListener = null;
        }
        if (playerListener != null) {
            playerListener.onVideoSizeChanged(videoSize);
        }
    }

    @Override
    public final void onFirstFrameRendered() {}

    @Override
    public final void onPlaybackEnded() {}

    @Override
    public final void onPlayWhenReadyChanged() {}

    @Override
    public final void onPrepared() {}

    @Override
    public final void onPlayerError(PlaybackException playerError) {}

    public void setPlayerController(@NotNull PlayerApi playerApi) {
        this.controller = playerApi;
    }
}
