/*
 * Wraps a player from PlayerBuilder behind the playback callbacks of InterstitialCallback. It
 * turns an Integer raw resource id or a String URI into a progressive media source, then drives
 * play, pause, seek, loop and surface calls on the player. The constructor builds an HTTP data
 * source factory with a custom user agent, and every media source built later reuses it.
 * initPlayer must run first, because every control method uses the player field without a null
 * check. A typical order is initPlayer, then setDataSource (which builds the source and resets the
 * player), then preparePlayback.
 */
package app.player;

import binding.ListenerBinding;

import datasource.ContextProvider;
import datasource.HttpSourceFactory;
import datasource.LoadPolicy;
import datasource.RawResources;

import util.DeviceUtil;
import util.ListenerEntry;
import util.ListenerRegistry;

import app.dispatch6.CallbackDispatcher;
import app.value.NullableValue;
import playback.InterstitialCallback;

import exo.MediaEntry;
import exo.PlayerBuilder;
import exo.PlayerImpl;

import drm.SessionManagerProvider;
import drm.StateCollectContinuation;

import extractor.ExtractorSet;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import kotlin.Unit;

import source.ProgressiveSource;

public final class ExoMediaPlayer extends InterstitialCallback {
    /**
     * Wraps the HTTP factory made in the constructor and is shared by each source that
     * setDataSource builds.
     */
    public final ContextProvider dataSourceFactory;
    /**
     * Holds the last source built by setDataSource; preparePlayback does nothing while it is null.
     */
    public ProgressiveSource mediaSource;
    public PlayerImpl player;
    public int videoHeight;
    public int videoWidth;
    /**
     * Kind 0 ties the relay to this instance as its owner; initPlayer registers it on each new
     * player.
     */
    public final PlayerEventRelay listener = new PlayerEventRelay(0, this);
    public final Context context;

    public ExoMediaPlayer(Context ctx) {
        this.context = ctx;
        HttpSourceFactory factory = new HttpSourceFactory();
        String versionName;
        try {
            // Flags value 0 asks only for basic package info, whose version name goes into the
            // user agent.
            PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The "?" placeholder keeps the user agent well formed when the package lookup fails.
            versionName = "?";
        }
        String ua = "alpha_player/";
        int i = DeviceUtil.sdkInt;
        // Builds the user agent as alpha_player/ plus the app version, then the Android release in
        // parentheses, then the ExoPlayerLib tag.
        StringBuilder sb = new StringBuilder();
        sb.append(ua);
        sb.append(versionName);
        sb.append(" (Linux;Android ");
        sb.append(Build.VERSION.RELEASE);
        sb.append(") ExoPlayerLib/2.18.1");
        factory.userAgent = sb.toString();
        this.dataSourceFactory = new ContextProvider(ctx, factory);
    }

    @Override
    public final void onSurfaceRemoved() {
    }

    @Override
    public final ListenerBinding getVideoSize() {
        // Width comes first, then height.
        return new ListenerBinding(this.videoWidth, this.videoHeight);
    }

    @Override
    public final void initPlayer() {
        PlayerBuilder builder = new PlayerBuilder(this.context);
        // Each call builds a new player and replaces whatever the field held before.
        PlayerImpl newPlayer = builder.build();
        this.player = newPlayer;
        PlayerEventRelay listener = this.listener;
        listener.getClass();
        ListenerRegistry eventHolder = newPlayer.listeners;
        // Adding is skipped once the registry is marked released, so a released player never gets
        // the relay.
        if (!eventHolder.released) {
            ListenerEntry eventListener = new ListenerEntry(listener);
            eventHolder.entries.add(eventListener);
        }
    }

    @Override
    public final void pause() {
        PlayerImpl player = this.player;
        if (player == null) {
            player = null;
        }
        player.setPlayWhenReady(false);
    }

    @Override
    public final void preparePlayback() {
        ProgressiveSource mediaSource = this.mediaSource;
        if (mediaSource != null) {
            PlayerImpl player = this.player;
            if (player == null) {
                player = null;
            }
            // Order matters: the source is attached before prepare, and play-when-ready is set
            // last, so preparing playback also starts it.
            player.setMediaSource(mediaSource);
            PlayerImpl player2 = this.player;
            if (player2 == null) {
                player2 = null;
            }
            player2.prepare();
            PlayerImpl player3 = this.player;
            if (player3 == null) {
                player3 = null;
            }
            player3.setPlayWhenReady(true);
        }
    }

    @Override
    public final void release() {
        PlayerImpl player = this.player;
        if (player == null) {
            player = null;
        }
        player.releasePlayer();
    }

    @Override
    public final void reset() {
        PlayerImpl player = this.player;
        if (player == null) {
            player = null;
        }
        // reset and stop both call stopPlayback, reset with true and stop with false;
        // setDataSource calls reset after building a new source.
        player.stopPlayback(true);
    }

    @Override
    public final void seekTo(long positionMs) {
        PlayerImpl player = this.player;
        if (player == null) {
            player = null;
        }
        player.seekTo(positionMs);
    }

    @Override
    public final void seekToFraction(float f) {
        PlayerImpl player = this.player;
        if (player == null) {
            player = null;
        }
        // A duration equal to the sentinel below skips the seek entirely.
        long duration = player.getDurationMs();
        if (duration != -9223372036854775807L) {
            // The fraction is clamped to 0..1 first. For example, 1.5 becomes 1.0 and, with a
            // 60000 ms duration, seeks to 60000, while 0.25 seeks to 15000.
            float f2 = Math.min(1.0f, Math.max(0.0f, f));
            PlayerImpl player2 = this.player;
            if (player2 == null) {
                player2 = null;
            }
            float position = f2 * ((float) player2.getDurationMs());
            // Drops a negative product, which only a negative duration could give after the clamp.
            if (!(position < 0.0f)) {
                seekTo((long) position);
            }
        }
    }

    @Override
    public final void setDataSource(NullableValue dataSource) {
        Object value = dataSource.value;
        Object maybeValue;
        // A null value becomes Unit.INSTANCE, which is neither Integer nor String, so it ends in
        // the IllegalStateException below.
        if (value == null) {
            maybeValue = Unit.INSTANCE;
        } else {
            maybeValue = value;
        }
        MediaEntry mediaItemObj;
        Uri uri;
        if (maybeValue instanceof Integer) {
            // An Integer is taken as a raw resource id and turned into a resource URI.
            uri = RawResources.buildRawResourceUri(((Integer) maybeValue).intValue());
        } else {
            if (!(maybeValue instanceof String)) {
                throw new IllegalStateException("not support media");
            }
            uri = Uri.parse((String) maybeValue);
        }
        mediaItemObj = MediaEntry.fromUri(uri);
        ExtractorSet drmFn = new ExtractorSet();
        CallbackDispatcher dispatcher = new CallbackDispatcher(19, drmFn);

        SessionManagerProvider builder = new SessionManagerProvider();
        LoadPolicy parametersProvider = new LoadPolicy();
        mediaItemObj.configuration.getClass();
        // The session manager is obtained for this entry before the source is built from the
        // entry, the data source factory, the dispatcher, the session manager and the load policy.
        StateCollectContinuation manifestParser = builder.obtain(mediaItemObj);
        ContextProvider contextProvider = this.dataSourceFactory;
        this.mediaSource = new ProgressiveSource(mediaItemObj, contextProvider, dispatcher, manifestParser, parametersProvider);
        // Resets the player so the new source waits for preparePlayback; the player must already
        // exist.
        reset();
    }

    @Override
    public final void setLooping(boolean looping) {
        PlayerImpl player = this.player;
        if (player == null) {
            player = null;
        }
        // Looping maps to repeat mode 2, and not looping maps to 0.
        player.setRepeatMode(looping ? 2 : 0);
    }

    @Override
    public final void setSurface(Surface surface) {
        PlayerImpl player = this.player;
        if (player == null) {
            player = null;
        }
        player.setVideoSurface(surface);
    }

    @Override
    public final void start() {
        PlayerImpl player = this.player;
        if (player == null) {
            player = null;
        }
        player.setPlayWhenReady(true);
    }

    @Override
    public final void stop() {
        PlayerImpl player = this.player;
        if (player == null) {
            player = null;
        }
        // stop alone checks the application thread before stopping playback.
        player.checkApplicationThread();
        player.stopPlayback(false);
    }
}
