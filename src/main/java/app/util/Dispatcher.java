package app.util;

import android.os.BaseBundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.alpha.BlendFilterRenderer;
import app.alpha.FrameInfo;
import app.alpha.PlaybackListener;
import app.alpha.PlayerState;
import utils.AppFlags;
import toast.ToastUtils;
import app.player2.PlayerCallback;
import app.player2.PlayerException;
import kotlin.reflect.KProperty;
import app.util2.ViewUtils;

import com.torvitec.exoplayer.player.ExoVideoView;
import com.torvitec.video.R;
import com.torvitec.video.activity.SaveVideoSuccessActivity;

import java.util.Objects;

/**
 * Each instance serves one role, chosen by type and the constructor. Methods cast target to the
 * class their role expects, so calling a method of another role throws ClassCastException.
 */
public final class Dispatcher implements PlayerCallback, PlaybackListener {
    public final int type;
    public Object target;

    public Dispatcher(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * The target is the default. It is returned when there are no arguments, no entry, or a stored
     * null.
     */
    public Object getValue(Fragment fragment, KProperty property) {
        BaseBundle arguments = fragment.getArguments();
        Object value = arguments != null ? arguments.get(property.getName()) : null;
        if (value == null) {
            return this.target;
        }
        return value;
    }

    /**
     * ready wins even when th is set. With ready false and th null no message is sent.
     */
    @Override
    public void onError(Throwable th, boolean ready) {

        Objects.toString(th);
        BlendFilterRenderer renderer = (BlendFilterRenderer) this.target;
        if (ready) {
            renderer.sendMessage(renderer.obtainMessage(PlayerState.ready, null, 2));
        } else if (th != null) {
            renderer.sendMessage(renderer.obtainMessage(PlayerState.ready_fail, th, 2));
        }
    }

    @Override
    public void onFrame(FrameInfo frameInfo) {
        ((BlendFilterRenderer) this.target).sendMessage(((BlendFilterRenderer) this.target).obtainMessage(PlayerState.frame, frameInfo, 2));
    }

    @Override
    public void onReadyChanged(boolean value) {
        ((BlendFilterRenderer) this.target).sendMessage(((BlendFilterRenderer) this.target).obtainMessage(PlayerState.end, value, 2));
    }

    @Override
    public void onPrepared(Object obj) {
        ExoVideoView videoView = (ExoVideoView) obj;
    }

    public void onStart(Object obj) {
        ExoVideoView exoVideoView = (ExoVideoView) obj;
    }

    /**
     * The placeholder is shown on start and hidden on stop. It is also hidden on any pause change,
     * whatever the paused value.
     */
    @Override
    public void onStart2(Object obj) {
        ExoVideoView exoVideoView = (ExoVideoView) obj;
        ((SaveVideoSuccessActivity) this.target).setPlaceholderVisible(true);
    }

    @Override
    public void onPauseChanged(Object obj, boolean paused) {
        ExoVideoView exoVideoView = (ExoVideoView) obj;
        ((SaveVideoSuccessActivity) this.target).setPlaceholderVisible(false);
    }

    @Override
    public void onProgress(Object obj, long current, long total) {
        ExoVideoView exoVideoView = (ExoVideoView) obj;
    }

    public void onRenderedFirstFrame(Object obj) {
        ExoVideoView exoVideoView = (ExoVideoView) obj;
        SaveVideoSuccessActivity saveVideoSuccessActivity = (SaveVideoSuccessActivity) this.target;
        // Set before the progress bar check, so it holds even without a progress bar.
        saveVideoSuccessActivity.startDeferred = true;
        View view = saveVideoSuccessActivity.getProgressBar();
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public void onErrorOccurred(PlayerException playerException, Object obj) {
        ExoVideoView exoVideoView = (ExoVideoView) obj;
        playerException.getMessage();
        // The toast is suppressed while the flag is enabled. The progress bar is hidden either
        // way.
        if (!AppFlags.isEnabled()) {
            ToastUtils.show(R.string.m3u8_data_source_error);
        }
        View view = ((SaveVideoSuccessActivity) this.target).getProgressBar();
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    public void onEnded(Object obj) {
    }

    @Override
    public void onDestroy2(Object obj) {
    }

    @Override
    public void onStop(Object obj) {
        ExoVideoView exoVideoView = (ExoVideoView) obj;
        ((SaveVideoSuccessActivity) this.target).setPlaceholderVisible(false);
    }


    /**
     * Kind 7, the album camera's frame listener (target: its CameraViewModel): the faces of one
     * frame. A face counts when exactly one is found and its box, mapped onto the preview, lies
     * inside the face frame (cropRect; any place without one); the camera page is told.
     */
    public void onFaces(java.util.List<com.google.mlkit.vision.face.Face> faces) {
        app.album.task.CameraViewModel model = (app.album.task.CameraViewModel) this.target;
        boolean detected = faces.size() == 1;
        if (detected && model.cropRect != null && model.transform != null) {
            detected = model.cropRect.contains(model.transform.mapRect(faces.get(0)));
        }
        if (model.callback != null) {
            model.callback.invoke(detected);
        }
    }
}
