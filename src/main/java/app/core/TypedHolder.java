package app.core;

import android.graphics.Picture;

import com.torvitec.exoplayer.player.ExoVideoTextureView;

import java.util.UUID;

import options.MutableOptionBundle;
import options.Option;
import options.OptionSource;

import player.PlaybackListener;

import targets.TargetConfig;

/**
 * One holder serves many callback roles. kind selects the role, and payload must have the type
 * that role casts to, or the call throws ClassCastException.
 */
public final class TypedHolder implements PlaybackListener {

    public final int kind;

    public Object payload;

    public TypedHolder(int kind) {
        this.kind = kind;
        // Kinds 21, 23, 28 and 29 get fixed payloads. Every other kind builds an option bundle.
        switch (kind) {
            case 21:
                this.payload = new Picture();
                return;
            default:
                OptionSource options = MutableOptionBundle.create();
                this.payload = options;
                Option targetClassOption = TargetConfig.TARGET_CLASS;
                Object targetName = null;
                Object targetClass = null;
                try {
                    // An absent option throws IllegalArgumentException, which is read here as "not
                    // set".
                    targetClass = options.retrieveOption(targetClassOption);
                } catch (IllegalArgumentException ignored) {
                }
                Class configuredClass = (Class) targetClass;
                // Only an absent value or the v class is accepted. Any other class throws.
                if (configuredClass != null && !configuredClass.equals(androidx.camera.core.v.class)) {
                    throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + configuredClass);
                }
                MutableOptionBundle bundle = (MutableOptionBundle) this.payload;
                bundle.insertOption(TargetConfig.TARGET_CLASS, androidx.camera.core.v.class);
                Option targetNameOption = TargetConfig.TARGET_NAME;
                try {
                    targetName = bundle.retrieveOption(targetNameOption);
                } catch (IllegalArgumentException ignored) {
                }
                // The name is set only if absent, as the canonical class name, then "-", then a
                // random UUID.
                if (targetName == null) {
                    bundle.insertOption(TargetConfig.TARGET_NAME, androidx.camera.core.v.class.getCanonicalName() + "-" + UUID.randomUUID());
                }
        }
    }

    public TypedHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onPaused() {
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
        // Starts the progress runnable 10 ms after playback begins.
        textureView.postDelayed(textureView.progressRunnable, 10L);
    }

    @Override
    public void onProgress(long position, long duration) {

    }

}
