/*
 * One Consumer class serves six unrelated callbacks. caseId, fixed at construction, picks the
 * branch in accept, and INSTANCE holds that branch's target, cast differently in each case. An obj
 * or INSTANCE of the wrong type for the chosen case throws ClassCastException at the cast. The
 * branches post per-output rotations to the main thread, react to recording events, report that a
 * surface is safe to release, forward results to a resolver, store a Uri and close an encoder
 * surface.
 */
package app.consumer;

import util.RotationUtils;

import android.net.Uri;
import android.view.Surface;

import androidx.camera.core.j_2;
import androidx.camera.core.k_2;
import androidx.camera.core.s0_2;
import androidx.camera.video.A_2;
import androidx.camera.video.L_2;
import androidx.camera.video.M_2;
import androidx.camera.video.N_2;
import androidx.camera.video.O_2;
import androidx.camera.video.P_2;
import androidx.camera.video.Q_2;
import androidx.camera.video.internal.encoder.w_2;
import androidx.lifecycle.ViewModelKt;

import app.album.task.ResetSelectionTask;
import app.album.task.VideoRecordEventTask;
import app.album.task.VideoRecordViewModel;
import app.album.task.VideoUriEventTask;
import callback.Consumer;
import kotlinx.coroutines.BuildersKt;
import logging.AspectMatrix;
import resolver.NoCopySpanEndpointResolver;
import stream.OutputConfig;
import surface.SurfaceCallback;
import threading.ThreadAssert;

import java.util.Map;
import java.util.Set;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DispatchingConsumer implements Consumer {

    /**
     * Any value other than 0 to 4, negatives included, falls to the default branch.
     */
    public final int caseId;
    public final Object INSTANCE;

    public DispatchingConsumer(int i, Object obj) {
        this.caseId = i;
        this.INSTANCE = obj;
    }

    @Override // callback.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                s0_2 info = (s0_2) obj;
                Map map = (Map) this.INSTANCE;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // The rotation is the incoming info's b minus this output's rotationDegrees,
                    // and a mirrored output flips the sign. For example, b 90 and rotationDegrees
                    // 270 give -180, which is then passed to normalizeDegrees.
                    int rotation = ((k_2) info).b - ((OutputConfig) entry.getKey()).rotationDegrees;
                    if (((OutputConfig) entry.getKey()).mirrored) {
                        rotation = -rotation;
                    }
                    int degrees = RotationUtils.normalizeDegrees(rotation);
                    OutputEdge edge = (OutputEdge) entry.getValue();
                    // Checks the edge for null before it is captured, so a null entry value throws
                    // here rather than later on the main thread.
                    edge.getClass();
                    // Each edge gets its own update posted to the main thread, carrying the
                    // degrees computed for that edge.
                    ThreadAssert.runOnMainThread(new FunctionClassMatch(edge, degrees, -1));
                }
                return;
            case 1:
                Q_2 event = (Q_2) obj;
                String tag = VideoRecordViewModel.TAG;
                // P_2 events skip storing the state and the extra handlers, but they still reach
                // VideoRecordEventTask below.
                boolean skipStateUpdate = event instanceof P_2;
                VideoRecordViewModel videoRecordViewModel = (VideoRecordViewModel) this.INSTANCE;
                if (!skipStateUpdate) {
                    // recordingState ends up holding the latest event that is not a P_2.
                    videoRecordViewModel.recordingState = event;
                }
                if (!skipStateUpdate) {
                    // O_2 launches ResetSelectionTask and L_2 launches VideoUriEventTask, both in
                    // the view model's scope. M_2 and N_2 trigger nothing extra.
                    if (event instanceof O_2) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(videoRecordViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetSelectionTask(videoRecordViewModel, null));
                    } else if (event instanceof L_2) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(videoRecordViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoUriEventTask(null, videoRecordViewModel, event));
                    } else if (event instanceof M_2) {
                    } else if (event instanceof N_2) {
                    }
                }
                // Every event, P_2 included, is also handed to VideoRecordEventTask, and that task
                // is launched after any task launched above.
                BuildersKt.launch(ViewModelKt.getViewModelScope(videoRecordViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoRecordEventTask(null, videoRecordViewModel, event));
                return;
            case 2:
                AspectMatrix.d("SurfaceViewImpl", "Safe to release surface.");
                SurfaceCallback surfaceCallback = (SurfaceCallback) this.INSTANCE;
                // A null callback is allowed, and the log line has already been written by then.
                if (surfaceCallback != null) {
                    surfaceCallback.onSafeToRelease();
                    return;
                }
                return;
            case 3:
                ((NoCopySpanEndpointResolver) this.INSTANCE).onChanged((j_2) obj);
                return;
            case 4:
                ((A_2) this.INSTANCE).z = (Uri) obj;
                return;
            default:
                j_2 result = (j_2) obj;
                VideoEncoderSession videoEncoderSession = (VideoEncoderSession) this.INSTANCE;
                AspectMatrix.d("VideoEncoderSession", "Surface can be closed: " + result.b.hashCode());
                Surface surface = videoEncoderSession.surface;
                Surface surface2 = result.b;
                // Only the surface the session currently holds ends the session: the field is
                // cleared, the observer is notified with the encoder, and finish runs. Any other
                // surface is simply released.
                if (surface2 == surface) {
                    videoEncoderSession.surface = null;
                    ((NoCopySpanEndpointResolver) videoEncoderSession.observer).onChanged((w_2) videoEncoderSession.encoder);
                    videoEncoderSession.finish();
                    return;
                }
                surface2.release();
                return;
        }
    }
}
