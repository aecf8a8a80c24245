// Branches of DispatchTask for kinds nothing in the app constructs: copies of CameraX, AppsFlyer, Firebase and other library internals, kept out of the build.
package app.billing;

import util.IdGenerator;
import collect.ListDefaults;
import collect.ListFactory;
import collect.ListSource;
import http.HttpCall;
import http.HttpResponse;
import http.ResponseCallback;
import billingapi.ProductCallable;
import images.ImageLoader;
import images.ImageRequest;
import images.ImageState;
import common.StringUtils;
import common.TaskContinuation;
import surface.CallbackRegistry;
import surface.SurfaceCallback;
import surface.SurfaceViewHost;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCaptureSession;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import androidx.camera.camera2.internal.Q_2;
import androidx.camera.camera2.internal.r0_2;
import androidx.camera.camera2.internal.w_2;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.U_2;
import androidx.camera.core.z_2;
import androidx.camera.video.A_2;
import androidx.camera.video.I_2;
import androidx.camera.video.J_2;
import androidx.camera.video.y_2;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;
import androidx.camera.video.internal.encoder.s_2;
import androidx.camera.video.internal.encoder.u_2;
import androidx.camera.video.internal.encoder.v;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.n0_2;
import androidx.fragment.app.s0_2;
import androidx.fragment.app.z0_2;
import com.torvitec.video.data.bean.LankmarkDTO;
import com.torvitec.video.module.face.SimpleDetectActivity;
import com.torvitec.video.module.face.viewmodel.AnimationState;
import com.torvitec.video.subscribe.subscription.SubscriptionBeanDatabase;
import com.torvitec.video.subscribe.subscription.SubscriptionBeanDatabase_Impl;
import com.appsflyer.internal.AFa1uSDK;
import com.appsflyer.internal.AFd1uSDK;
import com.appsflyer.internal.AFi1aSDK;
import com.appsflyer.internal.AFj1rSDK;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.collections.CollectionsKt;
import imaging.SupportImage;
import cameraimpl.SessionCallback;
import cameraimpl.StateObservable;
import cameraimpl.StateObserver;
import cameraimpl.SurfaceSettings;
import futures.FutureHandle;
import futures.ValueObserver;
import events.EventReporter;
import capture.Consumer;
import capture.EncoderSetup;
import capture.EntryTarget;
import preview.SessionController;
import logging.CameraLog;
import app.helper.HelperUtils;
import app.data.ComponentHolder;
import app.data.SubscriptionBean;
import purchases.SubscriptionHelper;
import dbadapter.InsertAdapter;
import sqlite.SqlStatement;
import entries.EntryHandler;
import listeners.SurfaceListener;
import fonts.FontRequestLoader;
import quirks.QuirkRegistry;
import threads.ThreadUtils;
import checks.Checks;
import encoders.EncoderProvider;
import media.EncoderTimebase;
import media.StateValue;
import pending.PendingResult;
import futureutils.FailedFuture;
import futureutils.FutureUtils;
import sessions.SessionReadyCallback;
import callbacks.FutureCallbackAdapter;
import concurrent.FutureAdapter;

/**
 * Holds a kind number and three untyped slots (first, second, third); run casts the slots to the
 * types that kind expects and performs one step, so a slot's type is only right for the kind that
 * filled it, and the three constructors here each fix the kind before filling the slots.
 */
final class DispatchTaskLibraryKinds {

    /**
     * Each case reads its slots, acts and returns; a kind with no case here, such as 0 or 1, falls
     * out of the switch and run does nothing.
     */
    public final void run() {
        switch (kind) {
            case 2:
                Consumer consumer = (Consumer) first;
                // Exactly one of the two runnables runs: second when the consumer's active flag is
                // set, third otherwise.
                if (consumer.active) {
                    ((Runnable) second).run();
                } else {
                    ((Runnable) third).run();
                }
                return;
            case 3:
                Map map = Collections.EMPTY_MAP;
                Consumer debugCameraController = (Consumer) first;
                z_2 cameraRequest = (z_2) second;
                ValueObserver observer = (ValueObserver) third;
                // Calling getClass throws NullPointerException at once when first is null, before
                // any request is applied.
                debugCameraController.getClass();
                // Only a RuntimeException reaches the observer's onFailure; an Error propagates
                // out of run. Because onSuccess sits inside the try, a RuntimeException thrown by
                // onSuccess itself is also passed to onFailure. On success the observer receives
                // null, so it learns of completion but gets no value.
                try {
                    debugCameraController.delegate.apply(cameraRequest);
                    observer.onSuccess(null);
                    return;
                } catch (RuntimeException e) {
                    observer.onFailure(e);
                    return;
                }
            case 4:
                ((EntryHandler) first).handleEntry((EntryTarget) second, (Map.Entry) third);
                return;
            case 5:
                Map map2 = Collections.EMPTY_MAP;
                // Same flow as kind 3, with the session controller's delegate applying the
                // request.
                SessionController controller = (SessionController) first;
                z_2 cameraRequest2 = (z_2) second;
                ValueObserver observer2 = (ValueObserver) third;
                controller.getClass();
                try {
                    controller.delegate.apply(cameraRequest2);
                    observer2.onSuccess(null);
                    return;
                } catch (RuntimeException e1) {
                    observer2.onFailure(e1);
                    return;
                }
            case 6:
                SessionController controller2 = (SessionController) first;
                // Picks a runnable by the controller's enabled flag: second when set, third when
                // not.
                if (controller2.enabled) {
                    ((Runnable) second).run();
                } else {
                    ((Runnable) third).run();
                }
                return;
            case 7:
                // The call is read from first's second field; if its engine reports cancellation,
                // the callback gets an IOException with the message "Canceled" in place of the
                // response held in third.
                if (((HttpCall) ((EventReporter) first).second).engine.isCanceled()) {
                    ((ResponseCallback) second).onFailure(new IOException("Canceled"));
                    return;
                } else {
                    ((ResponseCallback) second).onResponse((HttpCall) ((EventReporter) first).second, (HttpResponse) third);
                    return;
                }
            // Passes the throwable in third to the callback's onFailure whatever state the call is
            // in.
            case 8:
                Object call = ((EventReporter) first).second;
                ((ResponseCallback) second).onFailure((Throwable) third);
                return;
            case 9:
                ImageLoader loader = (ImageLoader) first;
                loader.getClass();
                // The item list comes from the source in second; request and state are taken from
                // the loader's session, and getClass on each fails fast on null.
                ListFactory items = ((ListSource) second).items();
                IdGenerator generator = loader.session;
                ImageRequest request = generator.request;
                request.getClass();
                r0_2 state = generator.state;
                state.getClass();
                // The copied list is stored even when empty; X and Y are then left as they were,
                // and third is not read.
                state.i = ListDefaults.copyOf(items);
                if (!items.isEmpty()) {
                    // With items, X takes the first item and Y the image in third, e.g. a list of
                    // three images makes X the one at index 0 whatever the other two are.
                    state.X = (SupportImage) items.get(0);
                    SupportImage supportImage = (SupportImage) third;
                    supportImage.getClass();
                    state.Y = supportImage;
                }
                // w is built only while null, from the values stored just above; later runs keep
                // the first one.
                if (state.w == null) {
                    state.w = r0_2.n(request, (ListDefaults) state.i, (SupportImage) state.X, (ImageState) state.e);
                }
                // Runs after every field update so K sees the new list and images along with the
                // request's current value.
                state.K(request.currentValue());
                return;
            case 10:
                ProductCallable callable = (ProductCallable) first;
                Executor continuationExecutor = (Executor) second;
                TaskCompletionSource completionSource = (TaskCompletionSource) third;
                // Only failures of call itself, including a result that is not a Task, go to
                // setException; a Task that fails later is handled by the continuation on the
                // given executor.
                try {
                    ((Task) callable.call()).continueWith(continuationExecutor, new TaskContinuation(2, completionSource));
                    return;
                } catch (Exception e8) {
                    completionSource.setException(e8);
                    return;
                }
            case 11:
                SurfaceCallback surfaceCallback = ((SurfaceViewHost) first).callback;
                surfaceCallback.prepare();
                SurfaceRequest surfaceRequest = (SurfaceRequest) second;
                // A pending cancel is consumed here: the flag is cleared, the request is finished
                // with f and j.b(null), and nothing from this request is stored.
                if (surfaceCallback.cancelPending) {
                    surfaceCallback.cancelPending = false;
                    surfaceRequest.f();
                    surfaceRequest.j.b((Void) null);
                    return;
                }
                // Request, listener and size are stored and surfaceReady reset before tryComplete,
                // which reads them.
                surfaceCallback.surfaceRequest = surfaceRequest;
                surfaceCallback.listener = (SurfaceListener) third;
                Size size = surfaceRequest.b;
                surfaceCallback.targetSize = size;
                surfaceCallback.surfaceReady = false;
                // When the surface cannot be completed yet, the holder is pinned to the request's
                // size, e.g. 1280x720, and completion waits for the new surface.
                if (!surfaceCallback.tryComplete()) {
                    CameraLog.debug("SurfaceViewImpl", "Wait for new Surface creation.");
                    surfaceCallback.owner.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                    return;
                }
                return;
            case 12:
                ((SimpleDetectActivity) first).getFaceView().setLandmarks(new Size(((AnimationState) second).frame.getWidth(), ((AnimationState) second).frame.getHeight()), (LankmarkDTO) third);
                return;
            case 13:
                CallbackRegistry registry = ((androidx.camera.camera2.internal.m_2) first).y0;
                HashSet callbacks = (HashSet) registry.callbacks;
                SessionCallback sessionCallback = (SessionCallback) third;
                // The HashSet keeps one entry per callback; putting it again in the ArrayMap
                // replaces the executor recorded for it, so a repeated registration keeps the
                // latest executor.
                callbacks.add(sessionCallback);
                ((ArrayMap) registry.executors).put(sessionCallback, (Executor) second);
                return;
            case 14:
                Q_2 screenFlashTask = (Q_2) first;
                screenFlashTask.getClass();
                CameraLog.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi");
                // The deadline is the current time plus 3000 ms, e.g. a clock at 10000 ms gives
                // 13000 ms.
                long currentTimeMillis = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(3);
                U_2 screenFlash = (U_2) ((AtomicReference) second).get();
                // The screen flash handed over is whatever the AtomicReference in second holds at
                // this moment.
                screenFlashTask.d.a(currentTimeMillis, screenFlash);
                ((ValueObserver) third).onSuccess(null);
                return;
            case 15:
                ((androidx.camera.camera2.internal.compat.g) first).a.onSurfacePrepared((CameraCaptureSession) second, (Surface) third);
                return;
            case 16:
                SurfaceRequest pendingRequest = ((A_2) first).p;
                // The request held in p gets f only when it exists and its b returns false; it is
                // then replaced.
                if (pendingRequest != null && !pendingRequest.b()) {
                    ((A_2) first).p.f();
                }
                A_2 videoOutput = (A_2) first;
                SurfaceRequest surfaceRequest2 = (SurfaceRequest) second;
                SurfaceSettings settings = (SurfaceSettings) third;
                // p and q are assigned inside the argument list, so g receives the new request and
                // settings and the fields already hold them.
                videoOutput.g(videoOutput.p = surfaceRequest2, videoOutput.q = settings, true);
                return;
            case 17: {
                y_2 recorder = (y_2) first;
                recorder.getClass();
                SurfaceRequest surfaceRequest3 = (SurfaceRequest) second;
                boolean serviced = surfaceRequest3.b();
                A_2 videoCapture = (A_2) recorder.g;
                // When b returns true for the request, no setup is built and control goes straight
                // to the warning below.
                if (!serviced) {
                    EncoderSetup currentSetup = videoCapture.P;
                    int n = w_2.n(currentSetup.state);
                    // Any value of w_2.n for the current state outside 0 to 4 throws
                    // IllegalStateException naming that state.
                    if (n != 0 && n != 1 && n != 2 && n != 3 && n != 4) {
                        throw new IllegalStateException("State " + StringUtils.stateName(currentSetup.state) + " is not handled");
                    }
                    // A session in state 1 or 3 that already holds this request is left alone.
                    if ((n != 1 && n != 3) || ((SurfaceRequest) currentSetup.surfaceRequest) != surfaceRequest3) {
                        EncoderProvider provider = videoCapture.e;
                        Executor backgroundExecutor = videoCapture.c;
                        androidx.camera.core.impl.utils.executor.l_2 sequentialExecutor = videoCapture.d;
                        EncoderSetup newSetup = new EncoderSetup(provider, sequentialExecutor, backgroundExecutor);
                        androidx.camera.video.e_2 videoSpec = (androidx.camera.video.e_2) A_2.k(videoCapture.u);
                        EncoderTimebase timebase = videoCapture.l;
                        PendingResult result;
                        // A freshly built setup is checked for state value 0; any other value
                        // gives a FailedFuture instead of configuring.
                        if (w_2.n(newSetup.state) != 0) {
                            String message = "configure() shouldn't be called in ".concat(StringUtils.stateName(newSetup.state));
                            IllegalStateException stateError = new IllegalStateException(message);
                            result = new FailedFuture(1, stateError);
                        } else {
                            // State, request and both futures are set before the configuring
                            // future is made, so it and SessionReadyCallback see them.
                            newSetup.state = 2;
                            newSetup.surfaceRequest = surfaceRequest3;
                            CameraLog.debug("VideoEncoderSession", "Create VideoEncoderSession: " + newSetup);
                            newSetup.readyFuture = FutureAdapter.getFuture(new I_2(newSetup, 0));
                            newSetup.releaseFuture = FutureAdapter.getFuture(new I_2(newSetup, 1));
                            SurfaceSettings surfaceSettings = (SurfaceSettings) third;
                            FutureHandle configured = FutureAdapter.getFuture(new J_2(newSetup, surfaceRequest3, surfaceSettings, timebase, videoSpec));
                            FutureUtils.addCallback(configured, new SessionReadyCallback(newSetup), (androidx.camera.core.impl.utils.executor.l_2) newSetup.executor);
                            result = FutureUtils.wrap(configured);
                        }
                        // The new setup replaces P whether configuring started or failed, and the
                        // callback on the sequential executor gets both the recorder and that
                        // setup.
                        videoCapture.P = newSetup;
                        FutureUtils.addCallback(result, new FutureCallbackAdapter(20, recorder, newSetup, false), sequentialExecutor);
                        return;
                    }
                }
                // Reached when the request has b true, or when the current setup in state 1 or 3
                // already holds this request.
                CameraLog.warn("Recorder", "Ignore the SurfaceRequest " + surfaceRequest3 + " isServiced: " + surfaceRequest3.b() + " VideoEncoderSession: " + videoCapture.P + " has been configured with a persistent in-progress recording.");
                return;
            }
            case 18:
                // Asserts through Checks.checkState that the step is on the main thread before the
                // flag in first is set.
                Checks.checkState("Surface update cancellation should only occur on main thread.", ThreadUtils.isMainThread());
                ((AtomicBoolean) first).set(true);
                androidx.camera.video.D_2 outputListener = (androidx.camera.video.D_2) third;
                StateObservable observable = (StateObservable) second;
                ((ArrayList) observable.registry.listeners).remove(outputListener);
                observable.observers.remove(outputListener);
                return;
            case 19:
                androidx.camera.video.internal.encoder.m_2 encoderCallback = (androidx.camera.video.internal.encoder.m_2) first;
                // Message and error from the constructor are wrapped together and handed to the
                // callback's h.
                androidx.camera.video.internal.encoder.g encodeError = new androidx.camera.video.internal.encoder.g((String) second, (Throwable) third);
                encoderCallback.h(encodeError);
                return;
            case 20:
                androidx.camera.video.internal.encoder.w_2 encoderSession = (androidx.camera.video.internal.encoder.w_2) first;
                ArrayList list = (ArrayList) second;
                Runnable onKeyUpdate = (Runnable) third;
                // With B_3 of 8 the encoder is neither stopped nor flushed; the runnable and the
                // checks below still run.
                if (encoderSession.B_3 != 8) {
                    if (!list.isEmpty()) {
                        CameraLog.debug(encoderSession.a, "encoded data and input buffers are returned");
                    }
                    if (!(encoderSession.f instanceof v)) {
                        encoderSession.e.stop();
                    } else if (encoderSession.y || QuirkRegistry.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) != null) {
                        encoderSession.e.stop();
                    } else {
                        encoderSession.e.flush();
                        encoderSession.x = true;
                    }
                }
                onKeyUpdate.run();
                // B_3 is read after the runnable has run, so a change it makes picks the branch.
                int encoderState = encoderSession.B_3;
                // State 7 calls e and returns, skipping g, i(1), k and d.
                if (encoderState == 7) {
                    encoderSession.e();
                    return;
                }
                if (!encoderSession.x) {
                    encoderSession.g();
                }
                encoderSession.i(1);
                // E.g. state 6 with x false runs g, i(1), k and d in that order; state 5 stops
                // after k; other states stop after i(1).
                if (encoderState == 5 || encoderState == 6) {
                    encoderSession.k();
                    if (encoderState == 6) {
                        encoderSession.d();
                        return;
                    }
                    return;
                }
                return;
            case 21:
                androidx.camera.video.internal.encoder.q_2 encoderObservable = (androidx.camera.video.internal.encoder.q_2) first;
                Map observerMap = encoderObservable.a;
                StateObserver stateObserver = (StateObserver) second;
                stateObserver.getClass();
                Executor executor4 = (Executor) third;
                executor4.getClass();
                // Putting the observer again replaces its executor; either way the current value b
                // is posted at once to that executor.
                observerMap.put(stateObserver, executor4);
                StateValue value = encoderObservable.b;
                executor4.execute(new s_2(7, stateObserver, value));
                return;
            case 22:
                Executor executor5 = (Executor) second;
                androidx.camera.video.internal.encoder.m_2 postedCallback = (androidx.camera.video.internal.encoder.m_2) third;
                androidx.camera.video.internal.encoder.w_2 encoder = ((u_2) first).k;
                // Only a state other than 8 posts the callback; a rejected post is logged, not
                // rethrown, and state 8 does nothing.
                if (encoder.B_3 != 8) {
                    try {
                        Objects.requireNonNull(postedCallback);
                        executor5.execute(new androidx.camera.video.internal.encoder.t_2(postedCallback, 1));
                        return;
                    } catch (RejectedExecutionException e9) {
                        CameraLog.error(encoder.a, "Unable to post to the supplied executor.", e9);
                        return;
                    }

                } else {
                    return;
                }

            case 23: {
                androidx.emoji2.text.i_2 loaderCallback = (androidx.emoji2.text.i_2) second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) third;
                androidx.emoji2.text.l_2 fontLoader = (androidx.emoji2.text.l_2) first;
                fontLoader.getClass();
                androidx.emoji2.text.f_2 fontFamily;
                try {
                    fontFamily = FontRequestLoader.load(fontLoader.d);
                    // A null font family is turned into a RuntimeException so the same catch
                    // reports it.
                    if (fontFamily == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                } catch (Throwable th3) {
                    // On any failure the loader callback gets the throwable and the pool is shut
                    // down; the success path passes the pool on to k_2 instead.
                    loaderCallback.a(th3);
                    threadPoolExecutor.shutdown();
                    return;
                }
                androidx.emoji2.text.h_2 metadataLoader = (androidx.emoji2.text.h_2) fontFamily.b;
                try {
                    ((androidx.emoji2.text.q_2) metadataLoader).e(threadPoolExecutor);
                    metadataLoader.a(new androidx.emoji2.text.k_2(loaderCallback, threadPoolExecutor));
                    return;
                } catch (Throwable th4) {
                    loaderCallback.a(th4);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
            case 24:
                ((ViewGroup) first).endViewTransition((View) second);
                androidx.fragment.app.d_2 operation = (androidx.fragment.app.d_2) third;
                operation.c.a.c(operation);
                return;
            case 25:
                Fragment fragment = ((z0_2) first).c;
                Fragment fragment2 = ((z0_2) second).c;
                boolean isPop = ((androidx.fragment.app.o_2) third).o;
                s0_2 transitionImpl = n0_2.a;
                // A pop asks the fragment from second for its enter transition callback, otherwise
                // the fragment from first.
                if (isPop) {
                    fragment2.getEnterTransitionCallback();
                    return;
                } else {
                    fragment.getEnterTransitionCallback();
                    return;
                }
            case 26:
                // Forwards the three slots, in order, to a static method of first's class; the
                // same holds for kinds 27 and 28.
                AFa1uSDK.c((AFa1uSDK) first, (Context) second, (Intent) third);
                return;
            case 27:
                AFd1uSDK.a((AFd1uSDK) first, (Throwable) second, (String) third);
                return;
            case 28:
                AFj1rSDK.d((AFj1rSDK) first, (AFi1aSDK) second, (Runnable) third);
                return;
        }
    }


    /**
     * Builds a kind-5 task: run applies the request through the controller's delegate and reports
     * to the observer.
     */
    public DispatchTask(SessionController controller, z_2 request, ValueObserver observer) {
        kind = 5;
        Map map = Collections.EMPTY_MAP;
        first = controller;
        second = request;
        third = observer;
    }

    /**
     * Builds a kind-3 task: the consumer's delegate applies the request and the observer gets the
     * outcome.
     */
    public DispatchTask(Consumer consumer, z_2 request, ValueObserver observer) {
        kind = 3;
        Map map = Collections.EMPTY_MAP;
        first = consumer;
        second = request;
        third = observer;
    }

    /**
     * Builds a kind-19 task; second and third take the message and the error, which run wraps
     * together for the callback.
     */
    public DispatchTask(androidx.camera.video.internal.encoder.m_2 callback, int code, String message, Throwable error) {
        kind = 19;
        first = callback;
        second = message;
        third = error;
    }

}
