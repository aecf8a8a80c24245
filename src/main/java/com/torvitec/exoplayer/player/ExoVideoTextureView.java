/*
 * Plays media through a PlayerHolder whose lifetime follows the view's surface texture. When the
 * texture becomes available the holder is created, or its missing Surface recreated, and any media
 * already set is prepared. When the texture is destroyed the player is released but the media is
 * kept for the next texture. Setters write both the view's field and any live holder, so looping,
 * autoPlay and volume carry over when initPlayer builds a new one.
 */
package com.torvitec.exoplayer.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import surface.SurfaceCallback;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import app.runner.TaskRunner;

import app.dispatch7.TaggedDispatcher;

import errors.PlayerException;

import helper.ErrorListener;
import helper.PlayerHolder;
import app.helper.PlayerMediaSource;
import helper.StateListener;

import app.core.TypedHolder;
import player.PlaybackListener;

@Deprecated
public class ExoVideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {

  public static final int ZERO_FLAGS = 0;
  public final SurfaceCallback surfaceCallback = new SurfaceCallback(this);
  public final TaggedDispatcher errorNotifier = new TaggedDispatcher(21, this);
  /**
   * Created in initPlayer and set back to null by releasePlayer, so callers check it before use.
   */
  public PlayerHolder player;
  /**
   * setMedia prepares immediately only while this is true; otherwise preparation waits for
   * onSurfaceTextureAvailable.
   */
  public boolean surfaceReady = false;
  public PlayerMediaSource media;
  public boolean looping = true;
  public boolean autoPlay = false;
  public float volume = 1;
  public ErrorListener errorListener;
  public StateListener stateListener;
  public boolean updateEnabled = false;
  public final TaskRunner updateRunnable = new TaskRunner(7, this);
  public final TypedHolder eventCallback = new TypedHolder(24, this);
  public PlaybackListener playbackListener;

  public ExoVideoTextureView(@NonNull final Context context, final AttributeSet attrs) {
    super(context, attrs, 0);
    setSurfaceTextureListener(this);
  }

  /**
   * Needs an existing surface texture, which it wraps in a new Surface; the volume reaches
   * simplePlayer only if one is already present.
   */
  public final void initPlayer() {
    this.player = new PlayerHolder((getContext().getApplicationContext()));
    this.player.looping = this.looping;
    this.player.autoPlay = this.autoPlay;
    this.player.volume = this.volume;
    if (this.player.simplePlayer != null) {
      this.player.simplePlayer.setVolume(this.volume);
    }
    this.player.surface = new Surface(getSurfaceTexture());
    this.player.eventCallback = eventCallback;
    this.player.errorNotifier = errorNotifier;
    this.player.surfaceCallback = surfaceCallback;
  }

  /**
   * True only when the player is ready, set to play when ready and not suppressed; any null along
   * the way gives false.
   */
  public final boolean isPlaybackReady() {
    if (player != null) {
      ExoPlayer p = player.simplePlayer;
      if (p != null && p.getPlaybackState() == Player.STATE_READY && p.getPlayWhenReady()) {
        return p.getPlaybackSuppressionReason() == Player.PLAYBACK_SUPPRESSION_REASON_NONE;
      }
    }
    return false;
  }

  /**
   * Marks the holder paused and not playing, then clears play-when-ready; does nothing without a
   * live player.
   */
  public final void pausePlayer() {
    if (player != null && player.simplePlayer != null) {
      ExoPlayer p = player.simplePlayer;
      player.paused = true;
      if (p.getPlaybackState() == Player.STATE_READY && p.getPlayWhenReady()) {
        int suppressionReason = p.getPlaybackSuppressionReason();
      }
      player.playing = false;
      player.simplePlayer.setPlayWhenReady(false);
    }
  }

  /**
   * Errors while stopping or releasing the player are printed rather than thrown, so the Surface
   * is still released and the holder's references dropped. Only cleanMedia also forgets the view's
   * media.
   */
  public final void releasePlayer(boolean cleanMedia) {
    if (player != null) {
      try {
        ExoPlayer p = player.simplePlayer;
        if (p != null) {
          p.stop();
          player.simplePlayer.removeListener(player.playerListener);
          player.simplePlayer.release();
          player.simplePlayer = null;
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
      player.media = null;
      if (player.surface != null) {
        player.surface.release();
      }
      player.surface = null;
      player.context = null;
      player.errorNotifier = null;
      player.eventCallback = null;
      player.surfaceCallback = null;
      player = null;
    }
    if (cleanMedia) {
      media = null;
    }
  }

  public PlayerMediaSource getMedia() {
    return media;
  }

  @Override
  public final void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
    hashCode();

    surfaceReady = true;
    // An existing holder is kept; only a missing Surface is recreated.
    if (player == null) {
      initPlayer();
    } else if (player.surface == null) {
      player.surface = new Surface(getSurfaceTexture());
    }
    // A failed prepare is reported through errorNotifier as a PlayerException, and autoPlay still
    // calls playIfReady.
    if (media != null) {
      this.player.media = media;
      try {
        this.player.prepare();
      } catch (Exception e) {
        e.printStackTrace();
        TaggedDispatcher notifier = this.player.errorNotifier;
        if (notifier != null) {
          notifier.notifyError(new PlayerException("init exo player ex", e));
        }
      }
      if (autoPlay) {
        this.player.playIfReady();
      }
    }
  }

  @Override
  public final boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
    hashCode();
    surfaceReady = false;
    releasePlayer(false);
    // Returning true lets TextureView release the texture itself; media stays set for the next
    // texture.
    return true;
  }

  @Override
  public final void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
  }

  @Override
  public final void onSurfaceTextureUpdated(final SurfaceTexture surface) {
  }

  /**
   * Full teardown: releases the player, forgets the media and cancels any pending updateRunnable.
   */
  public final void destroy() {
    releasePlayer(true);
    removeCallbacks(updateRunnable);
  }

  public void setAutoPlay(boolean autoPlay) {
    if (this.autoPlay != autoPlay) {
      this.autoPlay = autoPlay;
      if (player != null) {
        player.autoPlay = autoPlay;
      }
    }
  }

  public void setLooping(boolean looping) {
    if (this.looping != looping) {
      this.looping = looping;
      if (player != null) {
        player.looping = looping;
      }
    }
  }

  /**
   * Sets the {@link ErrorListener}.
   *
   * @param errorListener The listener, or null.
   */
  public void setOnErrorListener(ErrorListener errorListener) {
    this.errorListener = errorListener;
  }

  /**
   * Sets the {@link StateListener}.
   *
   * @param stateListener The listener, or null.
   */
  public void setOnStateListener(StateListener stateListener) {
    this.stateListener = stateListener;
  }

  /**
   * Enabling posts updateRunnable after 10 ms; disabling removes any pending post.
   */
  public void setUpdateProcess(boolean enabled) {
    updateEnabled = enabled;
    if (!updateEnabled) {
      removeCallbacks(updateRunnable);
    } else {
      postDelayed(updateRunnable, 10);
    }
  }

  /**
   * An unchanged value is ignored; otherwise it applies to the holder and, when present, its
   * ExoPlayer right away.
   */
  public void setVolume(float vol) {
    if (this.volume != vol) {
      this.volume = vol;
      if (player != null) {
        player.volume = vol;
        if (player.simplePlayer != null) {
          player.simplePlayer.setVolume(vol);
        }
      }
    }
  }

  /**
   * Takes a PlayerMediaSource as it is, or a path, URL or raw resource id to wrap in one.
   */
  public final void setDataSource(Object source) {
    setMedia(source instanceof PlayerMediaSource ? (PlayerMediaSource) source : PlayerMediaSource.create(getContext(), source));
  }

  /**
   * The source is stored even without a surface, so onSurfaceTextureAvailable can prepare it
   * later; while the surface is ready, a failed prepare is reported through errorNotifier.
   */
  public final void setMedia(PlayerMediaSource mediaSource) {
    this.media = mediaSource;
    if (surfaceReady) {
      if (player == null) {
        initPlayer();
      } else {
        if (player.surface == null) {
          player.surface = new Surface(getSurfaceTexture());
        }
      }
      PlayerHolder holder = this.player;
      holder.media = mediaSource;
      try {
        holder.prepare();
      } catch (Exception e) {
        e.printStackTrace();
        TaggedDispatcher notifier = holder.errorNotifier;
        if (notifier != null) {
          notifier.notifyError(new PlayerException("init exo player ex", e));
        }
      }
    }
  }
}
