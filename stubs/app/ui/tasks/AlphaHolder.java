/*
 * Stand-in for the alpha-video player library's controller (transparent MP4 overlays; the library
 * is not served by the registry). The app drives it by messages (message/createMessage/createEvent,
 * then send/post): 2 sets the source and starts (a path, uri, file, raw resource id, or an object
 * whose getValue() gives one of these), 3 starts, 4 pauses, 5 resumes, 6 stops, 7 releases, 9 resets.
 * It plays on the real ExoPlayer (app.player.ExoMediaPlayer) into an overlay.AlphaOverlayView; the
 * library's alpha blending is not rebuilt. Only the members the app calls.
 */
package app.ui.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import app.player.ExoMediaPlayer;
import com.google.android.exoplayer2.Player;
import java.io.File;
import java.lang.reflect.Method;
import overlay.AlphaOverlayView;
import playback.PlayerState;

public class AlphaHolder implements Handler.Callback {
    /** What the holder reports to; target is the owner the app set. */
    public static final class Dispatcher {
        public Object target;

        public Dispatcher(Object target) {
            this.target = target;
        }
    }

    public final Context context;
    public final Object owner;
    public final ExoMediaPlayer mediaPlayer;
    /** One overlay view, under the three names the callers use. */
    public final View overlay;
    public final View overlayView;
    public final View view;
    public Object scaleType;
    public Object videoParams;
    public Object dataSource;
    public final Object reporter = new Object();
    public Dispatcher dispatcher;
    public PlayerState playerState = PlayerState.NOT_PREPARED;
    public PlayerState state = PlayerState.NOT_PREPARED;
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    public AlphaHolder(Context context, Object owner, ExoMediaPlayer mediaPlayer) {
        this.context = context;
        this.owner = owner;
        this.mediaPlayer = mediaPlayer;
        AlphaOverlayView v = new AlphaOverlayView(context);
        overlay = v;
        overlayView = v;
        view = v;
        v.surfaceCallback = surface -> mediaPlayer.setSurface(surface);
        mediaPlayer.listener = new Player.Listener() {
            @Override
            public void onRenderedFirstFrame() {
                v.onFirstFrameRendered();
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_ENDED) setState(PlayerState.STOPPED);
            }
        };
    }

    public static Message message(int what, Object payload) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = payload;
        return msg;
    }

    public static Message createMessage(int what, Object payload) {
        return message(what, payload);
    }

    public static Message createEvent(int what, Object payload) {
        return message(what, payload);
    }

    public void send(Message msg) {
        handler.sendMessage(msg);
    }

    public void post(Message msg) {
        send(msg);
    }

    /** Stops and drops the current source; the player stays for the next one. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.reset();
        dataSource = null;
        setState(PlayerState.NOT_PREPARED);
    }

    public static void clearHolder(AlphaHolder holder) {
        holder.dispatcher = null;
    }

    public static void release(AlphaHolder holder) {
        holder.mediaPlayer.release();
        holder.setState(PlayerState.RELEASE);
    }

    /** Drops the messages not yet handled. */
    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    /** A playback error: the source is dropped and the overlay hidden. */
    public void handleError() {
        reset();
        ((AlphaOverlayView) overlay).clearOverlay();
    }

    private void setState(PlayerState s) {
        playerState = s;
        state = s;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2: {
                Uri uri = toUri(msg.obj);
                if (uri == null) return true;
                dataSource = uri;
                mediaPlayer.initPlayer();
                AlphaOverlayView v = (AlphaOverlayView) overlay;
                if (v.surface != null) mediaPlayer.setSurface(v.surface);
                mediaPlayer.setDataSource(uri.toString(), true);
                setState(PlayerState.PREPARED);
                mediaPlayer.start();
                setState(PlayerState.STARTED);
                return true;
            }
            case 3:
            case 5:
                if (dataSource != null) {
                    mediaPlayer.start();
                    setState(PlayerState.STARTED);
                }
                return true;
            case 4:
                mediaPlayer.pause();
                if (playerState == PlayerState.STARTED) setState(PlayerState.PAUSED);
                return true;
            case 6:
                mediaPlayer.stop();
                setState(PlayerState.STOPPED);
                return true;
            case 7:
                release(this);
                return true;
            case 9:
                reset();
                return true;
            default:
                return false;
        }
    }

    private Uri toUri(Object source) {
        if (source == null) return null;
        if (source instanceof Uri) return (Uri) source;
        if (source instanceof File) return Uri.fromFile((File) source);
        if (source instanceof Integer) {
            int id = (Integer) source;
            if (id == 0) return null;
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + id);
        }
        if (source instanceof CharSequence) {
            String s = source.toString();
            if (s.isEmpty()) return null;
            File f = new File(s);
            return f.exists() ? Uri.fromFile(f) : Uri.parse(s);
        }
        try {
            Method getter = source.getClass().getMethod("getValue");
            return toUri(getter.invoke(source));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
