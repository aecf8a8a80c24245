/*
 * Pairs an integer kind with a payload object and also serves as a playback listener. The
 * kind-only constructor builds the payload itself: a Picture for kind 21, otherwise a
 * MutableOptionsBundle whose target class is set to CameraX and whose target name is filled in
 * when absent. The playback callbacks require the payload to be an ExoVideoTextureView and forward
 * pause, prepare and play events to that view's own listener, while onProgress does nothing.
 */
package app.core;

import android.graphics.Picture;

import com.torvitec.exoplayer.player.ExoVideoTextureView;

import java.util.UUID;

import androidx.camera.core.CameraX;
import androidx.camera.core.impl.Config.Option;
import androidx.camera.core.impl.MutableOptionsBundle;

import player.PlaybackListener;

import androidx.camera.core.internal.TargetConfig;

public final class TypedHolder implements PlaybackListener {

    public final int kind;

    public Object payload;

    /**
     * Kind 21 gets an empty Picture, and every other value, 0 included, gets a new options bundle.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                this.payload = new Picture();
                return;
            default:
                MutableOptionsBundle options = MutableOptionsBundle.create();
                this.payload = options;
                Option targetClassOption = TargetConfig.OPTION_TARGET_CLASS;
                Object targetName = null;
                Object targetClass = null;
                try {
                    // An absent option surfaces as IllegalArgumentException, so the catch leaves
                    // targetClass null and the check below passes.
                    targetClass = options.retrieveOption(targetClassOption);
                } catch (IllegalArgumentException ignored) {
                }
                Class configuredClass = (Class) targetClass;
                // A target class that is already set must be CameraX itself, and a null one is
                // accepted.
                if (configuredClass != null && !configuredClass.equals(CameraX.class)) {
                    throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + configuredClass);
                }
                MutableOptionsBundle bundle = (MutableOptionsBundle) this.payload;
                bundle.insertOption(TargetConfig.OPTION_TARGET_CLASS, CameraX.class);
                Option targetNameOption = TargetConfig.OPTION_TARGET_NAME;
                try {
                    targetName = bundle.retrieveOption(targetNameOption);
                } catch (IllegalArgumentException ignored) {
                }
                if (targetName == null) {
                    // The name is CameraX's canonical name, a hyphen, then a random UUID, and it
                    // is written only when no name exists yet.
                    bundle.insertOption(TargetConfig.OPTION_TARGET_NAME, CameraX.class.getCanonicalName() + "-" + UUID.randomUUID());
                }
        }
    }

    public TypedHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onPaused() {
        // The cast fails unless payload is an ExoVideoTextureView, as supplied through the
        // two-argument constructor.
        PlaybackListener listener = ((ExoVideoTextureView) payload).playbackListener;
        if (listener != null) {
            listener.onPaused();
        }
    }

    @Override
    public void onPrepared() {
        PlaybackListener listener = ((ExoVideoTextureView) payload).playbackListener;
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onPlaying() {
        ExoVideoTextureView textureView = (ExoVideoTextureView) payload;
        PlaybackListener listener = textureView.playbackListener;
        if (listener != null) {
            listener.onPlaying();
        }
        // Runs after the listener is notified, whether or not one is set, and schedules the view's
        // updateRunnable 10 ms later.
        textureView.postDelayed(textureView.updateRunnable, 10L);
    }

    @Override
    public void onProgress(long position, long duration) {

    }

}
