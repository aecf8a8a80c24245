/*
 * One adapter class serves several roles, each picked by what target holds. Player callbacks are
 * forwarded to an ExoVideoView's own listener, with the view passed in place of the player object.
 * Alpha-playback events become messages for a BlendFilterRenderer. Other methods work on an
 * AlphaHolder, a list of Quirk objects or a HashSet. Each method casts target to the type it
 * expects, so calling a method meant for another role throws ClassCastException. The set form is
 * shared with LibraryVersionList, which locks on the same HashSet when it reads it.
 */
package version.info;

import android.view.View;

import com.torvitec.exoplayer.player.ExoVideoView;

import app.alpha.FrameInfo;
import app.alpha.BlendFilterRenderer;
import app.alpha.PlayerState;
import app.alpha.PlaybackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import app.player2.PlayerCallback;
import app.player2.PlayerException;
import app.player2.VideoViewTask;

import overlay.AlphaOverlayView;

import androidx.camera.core.impl.Quirk;

import app.ui.tasks.AlphaHolder;


public class DispatchingWrapper
        implements PlaybackListener, PlayerCallback {

    /**
     * Shared static slot, volatile so that a reference written by one thread is seen by the
     * others.
     */
    public static volatile DispatchingWrapper instance;
    // Selects which of the delegating roles this instance serves
    public final int type;
    /**
     * Role object whose runtime type must match the methods called, since each method casts it
     * without checking.
     */
    public Object target;

    public DispatchingWrapper(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Every type value reaches the default branch, so this constructor always starts with an empty
     * HashSet as target.
     */
    public DispatchingWrapper(int type) {
        this.type = type;
        switch (type) {
            default: {
                this.target = new HashSet();
                return;
            }
        }
    }

    @Override
    public void onStart2(Object playerApi) {
        // Listeners receive the ExoVideoView rather than playerApi as the source, and a missing
        // listener simply drops the event.
        ExoVideoView exoVideoView = (ExoVideoView) this.target;
        PlayerCallback playerListener = exoVideoView.getPlayerListener();
        if (playerListener != null) {
            playerListener.onStart2(exoVideoView);
        }
    }

    @Override
    public void onErrorOccurred(PlayerException playerException, Object playerApi) {
        ExoVideoView exoVideoView = (ExoVideoView) this.target;
        playerException.getMessage();
        PlayerCallback playerListener = exoVideoView.getPlayerListener();
        if (playerListener != null) {
            playerListener.onErrorOccurred(playerException, exoVideoView);
        }
    }

    /**
     * Returns a new list of the entries in the target ArrayList whose class is type or a subtype,
     * kept in list order. Every entry must be a Quirk or the cast throws, and an empty result
     * means nothing matched.
     */
    public ArrayList filterByClass(Class type) {
        ArrayList list = new ArrayList();
        Iterator iterator = ((ArrayList) this.target).iterator();
        while (iterator.hasNext()) {
            Quirk viewComponent = (Quirk) iterator.next();
            if (type.isAssignableFrom(viewComponent.getClass())) {
                list.add(viewComponent);
            }
        }
        return list;
    }

    @Override
    public void onPrepared(Object playerApi) {
        ExoVideoView exoVideoView = (ExoVideoView) this.target;
        PlayerCallback playerListener = exoVideoView.getPlayerListener();
        if (playerListener != null) {
            playerListener.onPrepared(exoVideoView);
        }
    }

    /**
     * Clears the overlay first, marks the holder paused, then releases it and cancels pending
     * work. The overlay must be an AlphaOverlayView for the cast to succeed.
     */
    public void pausePlayback() {
        AlphaHolder alphaHolder = (AlphaHolder) this.target;
        View view = alphaHolder.overlay;
        ((AlphaOverlayView) view).clearOverlay();
        alphaHolder.state = playback.PlayerState.PAUSED;
        AlphaHolder.release(alphaHolder);
        alphaHolder.cancelPending();
    }

    @Override
    public void onDestroy2(Object playerApi) {
        ExoVideoView exoVideoView = (ExoVideoView) this.target;
        PlayerCallback playerListener = exoVideoView.getPlayerListener();
        if (playerListener != null) {
            playerListener.onDestroy2(exoVideoView);
        }
        // With releaseOnPause set, a VideoViewTask with code 2 is posted to the view's message
        // queue, so it runs later on the UI thread rather than inside this callback.
        if (exoVideoView.releaseOnPause) {
            exoVideoView.post(new VideoViewTask(exoVideoView, 2));
        }
    }

    /**
     * The lock covers only creating the wrapper. The returned set is a live read-only view of the
     * HashSet, so later changes show through it and iterating it is not guarded.
     */
    public Set getSnapshot() {
        Set unmodifiableSet;
        synchronized (((HashSet) this.target)) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) this.target);
        }
        return unmodifiableSet;
    }

    @Override
    public void onProgress(Object playerApi, long positionMs, long durationMs) {
        ExoVideoView exoVideoView = (ExoVideoView) this.target;
        PlayerCallback playerListener = exoVideoView.getPlayerListener();
        if (playerListener != null) {
            playerListener.onProgress(exoVideoView, positionMs, durationMs);
        }
        // After the listener runs, the view's updateRunnable is posted to run on the UI thread.
        exoVideoView.post(exoVideoView.updateRunnable);
    }

    @Override
    public void onEnded(Object playerApi) {
        ExoVideoView exoVideoView = (ExoVideoView) this.target;
        PlayerCallback playerListener = exoVideoView.getPlayerListener();
        if (playerListener != null) {
            playerListener.onEnded(exoVideoView);
        }
    }

    @Override
    public void onReadyChanged(boolean readyChanged) {
        PlayerState state = PlayerState.end;
        Boolean valueOf = readyChanged;
        BlendFilterRenderer blendFilterRenderer = (BlendFilterRenderer) this.target;
        // Readiness is queued to the renderer as a message tagged PlayerState.end and carrying the
        // boxed flag, rather than handled on this thread.
        blendFilterRenderer.sendMessage(blendFilterRenderer.obtainMessage(state, valueOf, 1));
    }

    @Override
    public void onPauseChanged(Object playerApi, boolean paused) {
        ExoVideoView exoVideoView = (ExoVideoView) this.target;
        PlayerCallback playerListener = exoVideoView.getPlayerListener();
        if (playerListener != null) {
            playerListener.onPauseChanged(exoVideoView, paused);
        }
    }

    @Override
    public void onStop(Object playerApi) {
        ExoVideoView exoVideoView = (ExoVideoView) this.target;
        PlayerCallback playerListener = exoVideoView.getPlayerListener();
        if (playerListener != null) {
            playerListener.onStop(exoVideoView);
        }
        if (exoVideoView.releaseOnPause) {
            // Same pattern as onDestroy2, but the task is created with code 1.
            exoVideoView.post(new VideoViewTask(exoVideoView, 1));
        }
    }

    @Override
    public void onFrame(FrameInfo frameInfo) {
        PlayerState state = PlayerState.frame;
        BlendFilterRenderer blendFilterRenderer = (BlendFilterRenderer) this.target;
        // Each frame is handed to the renderer's queue as a message tagged PlayerState.frame.
        blendFilterRenderer.sendMessage(blendFilterRenderer.obtainMessage(state, frameInfo, 1));
    }

    @Override
    public void onError(Throwable error, boolean isReady) {
        Objects.toString(error);
        BlendFilterRenderer blendFilterRenderer = (BlendFilterRenderer) this.target;
        // isReady takes precedence, so a ready message goes out even when error is non-null. A
        // null error with isReady false sends nothing.
        if (isReady) {
            blendFilterRenderer.sendMessage(blendFilterRenderer.obtainMessage(PlayerState.ready, null, 1));
        } else if (error != null) {
            blendFilterRenderer.sendMessage(blendFilterRenderer.obtainMessage(PlayerState.ready_fail, error, 1));
        }
    }

}
