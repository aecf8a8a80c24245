// Branches of app.result.DispatchTask for kinds nothing in the app constructs: copies of CameraX, ExoPlayer, Glide and futures internals (and the reward-mask preview no caller builds), kept out of the build.
package app.result;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.lifecycle.LifecycleOwnerKt;
import com.torvitec.video.module.album.fragment.CameraFragment;
import com.torvitec.video.module.result.SubUnlockRewardMaskView;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import Ia.CaptureResult;
import app.camera2.CameraUriHandler;
import U7.ThreadAssert;
import X4.MediaTimeline;
import X4.UnsetTimeline;
import app.AppContextHolder;
import e0.ValueObserver;
import teldevex.IFaceDrawState;
import app.dispatch7.PlayerStateListener;
import kotlinx.coroutines.BuildersKt;
import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import p0.TypefaceConsumer;
import app.core.PlayerErrorListener;
import q3.CancelableTask;
import t5.MediaPeriodHolder;
import y.CallbackRunnable;
import y.CaptureManager;
import y.CaptureRequest;
import y.CaptureSession;
import y.IFaceProcessor;
import z.CameraRepository;
import z.FutureCallback;
import z.ImageState;
import z.LiveDataObserver;
import z.ObservableHolder;
import z.PendingResult;
import z.ValueHolder;
import app.subscribe.binding.SubUnlockRewardBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
                /**
                 * The reward mask's preview. The control bar's video view plays the payload
                 * action's video muted, with auto-play and looping set, while the progress bar
                 * shows. Listener kinds 23 and 26 tie the state and error callbacks to this mask
                 * view.
                 */
                case 0:
                    {
                        SubUnlockRewardMaskView view = (SubUnlockRewardMaskView) target;
                        SubUnlockRewardBinding binding = view.binding;
                        ExoVideoTextureView videoView = (ExoVideoTextureView) binding.controlBar.videoView;
                        View progressBar = (ProgressBar) binding.controlBar.progressBar;
                        Lazy lazy = ViewUtils.lazyInstance;
                        // The progress bar is made visible before the data source is set, so it is
                        // already showing while the video starts loading.
                        progressBar.setVisibility(View.VISIBLE);
                        videoView.setVolume(0.0F);
                        videoView.setAutoPlay(true);
                        videoView.setLooping(true);
                        SubUnlockRewardBinding currentBinding = view.binding;
                        // The media source is built from the video view's own context and the
                        // payload's video URL, so the payload must be a BaseAction in this kind.
                        videoView.setDataSource(PlayerMediaSource.create(
                                ((ExoVideoTextureView) currentBinding.controlBar.videoView).getContext(),
                                ((BaseAction) payload).getVideoUrl()));
                        videoView.setOnStateListener(new PlayerStateListener(23, view));
                        videoView.setOnErrorListener(new PlayerErrorListener(26, view));
                        return;
                    }
                /**
                 * Hands the loaded typeface to the consumer held as target.
                 */
                case 2:
                    ((TypefaceConsumer) target).accept((Typeface) payload);
                    return;
                case 3:
                    /**
                     * The cancelled flag is read once before running. A cancel that lands after
                     * this check no longer stops the run.
                     */
                    if (!((CancelableTask) target).cancelled.get()) {
                        ((Runnable) payload).run();
                    }
                    return;
                /**
                 * Applies a new timeline to the media period. It stores the duration, decides
                 * whether the source is live, reports both to the listener and finishes preparing
                 * if the period is not prepared yet.
                 */
                case 4:
                    {
                        MediaPeriodHolder period = (MediaPeriodHolder) target;
                        IcyHeaders icyHeaders = period.icyHeaders;
                        MediaTimeline timeline = (MediaTimeline) payload;
                        // -9223372036854775807L marks an unknown duration
                        period.timeline = icyHeaders == null ? timeline : new UnsetTimeline(-9223372036854775807L);
                        period.durationUs = timeline.getDurationUs();
                        boolean live = false;
                        // Live only when the length is not known and the timeline has no duration.
                        // For example, lengthKnown false with duration -9223372036854775807 gives
                        // live true and dataType 7, while any real duration gives live false and
                        // dataType 1.
                        if (!period.lengthKnown && timeline.getDurationUs() == -9223372036854775807L) {
                            live = true;
                        }
                        period.live = live;
                        period.dataType = live ? 7 : 1;
                        long durationUs = period.durationUs;
                        boolean seekable = timeline.isSeekable();
                        boolean isLive = period.live;
                        period.listener.onSourceInfoRefreshed(durationUs, seekable, isLive);
                        // maybeFinishPrepare runs only while the period is unprepared, so a later
                        // refresh only reports the new info to the listener.
                        if (!period.prepared) {
                            period.maybeFinishPrepare();
                        }
                        return;
                    }
                /**
                 * An image was captured as an ImageProxy. For an aborted request the image is
                 * closed at once rather than left open. Otherwise the request is completed and the
                 * image goes to the processor's executor as CallbackRunnable kind 1.
                 */
                case 5:
                    {
                        CaptureRequest request = ((CaptureSession) target).request;
                        ThreadAssert.checkMainThread();
                        boolean aborted = request.aborted;
                        AutoCloseable image = (ImageProxy) payload;
                        if (aborted) {
                            image.close();
                        } else {
                            // Order rule: the image-captured step's future must be done before the
                            // request is marked complete here. Otherwise checkState fails.
                            AppContextHolder.checkState("onImageCaptured() must be called before onFinalResult()",
                                    request.captureState.future.isDone());
                            request.markComplete();
                            IFaceProcessor processor = request.processor;
                            CallbackRunnable runnable = new CallbackRunnable(processor, image, 1);
                            processor.executor.execute(runnable);
                        }
                        return;
                    }
                /**
                 * Final capture result. It uses the same abort check and order rule as case 5,
                 * then DispatchTask kind 11 delivers the result to the camera fragment on the
                 * processor's executor.
                 */
                case 6:
                    {
                        CaptureRequest request = ((CaptureSession) target).request;
                        ThreadAssert.checkMainThread();
                        if (!request.aborted) {
                            AppContextHolder.checkState("onImageCaptured() must be called before onFinalResult()",
                                    request.captureState.future.isDone());
                            request.markComplete();
                            IFaceProcessor processor = request.processor;
                            DispatchTask task = new DispatchTask(11, processor, (CaptureResult) payload);
                            processor.executor.execute(task);
                        }
                        return;
                    }
                /**
                 * A bitmap result is handed on as CallbackRunnable kind 2 without the order check
                 * or markComplete, unlike cases 5, 6 and 8.
                 */
                case 7:
                    {
                        CaptureRequest request = ((CaptureSession) target).request;
                        ThreadAssert.checkMainThread();
                        if (!request.aborted) {
                            IFaceProcessor processor = request.processor;
                            CallbackRunnable runnable = new CallbackRunnable(processor, (Bitmap) payload, 2);
                            processor.executor.execute(runnable);
                        }
                        return;
                    }
                /**
                 * Capture failure. After the same order check the request is completed, and
                 * DispatchTask kind 10 reports the error on the processor's executor.
                 */
                case 8:
                    {
                        CaptureRequest request = ((CaptureSession) target).request;
                        ThreadAssert.checkMainThread();
                        if (!request.aborted) {
                            AppContextHolder.checkState("onImageCaptured() must be called before onFinalResult()",
                                    request.captureState.future.isDone());
                            request.markComplete();
                            ImageCaptureException exception = (ImageCaptureException) payload;
                            ThreadAssert.checkMainThread();
                            IFaceProcessor processor = request.processor;
                            DispatchTask task = new DispatchTask(10, processor, exception);
                            processor.executor.execute(task);
                        }
                        return;
                    }
                /**
                 * Drops the given request from the capture manager's requests.
                 */
                case 9:
                    {
                        ((CaptureManager) target).requests.remove((CaptureRequest) payload);
                        return;
                    }
                /**
                 * Error delivery: with no callback set this throws IllegalStateException;
                 * otherwise the camera fragment's processError runs.
                 */
                case 10:
                    {
                        IFaceDrawState callback = ((IFaceProcessor) target).callback;
                        if (callback == null) {
                            throw new IllegalStateException("One and only one callback is allowed.");
                        }
                        Throwable exception = (ImageCaptureException) payload;
                        ((CameraFragment) callback.target).processError();
                        exception.getMessage();
                        return;
                    }
                case 11:
                    {
                        IFaceDrawState callback = ((IFaceProcessor) target).callback;
                        // Unlike case 10, a missing callback here fails with a
                        // NullPointerException from requireNonNull.
                        Objects.requireNonNull(callback);
                        CaptureResult result = (CaptureResult) payload;
                        Objects.requireNonNull(result);
                        CameraFragment fragment = (CameraFragment) callback.target;
                        // CameraUriHandler runs in the fragment's lifecycle scope with the result
                        // and the callback's file, so the work is cancelled when that lifecycle is
                        // destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CameraUriHandler(fragment, result, (File) callback.file, null));
                        return;
                    }
                case 12:
                    {
                        // Passes the pending result's held value to the callback's onSuccess. An
                        // ExecutionException or InterruptedException goes to onError instead.
                        FutureCallback futureCallback = (FutureCallback) payload;
                        PendingResult pendingResult = (PendingResult) target;
                        pendingResult.getClass();
                        try {
                            if (false) {
                                throw (ExecutionException) null;
                            }
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            futureCallback.onSuccess(pendingResult.holder.value);
                        } catch (ExecutionException | InterruptedException e) {
                            futureCallback.onError(e);
                        }
                        return;
                    }
                case 13:
                    {
                        // Registers the repository under the name given as payload.
                        CameraRepository repository = (CameraRepository) target;
                        CameraRepository.register((String) payload, repository);
                        return;
                    }
                /**
                 * Subscribes the payload observer to the holder's live data.
                 */
                case 14:
                    ((ObservableHolder) target).liveData.observe((LiveDataObserver) payload);
                    return;
                case 15:
                    {
                        // Reads the current value once. An unset holder reports an
                        // IllegalStateException to the observer instead of a value.
                        ValueHolder holder = (ValueHolder) ((ObservableHolder) target).liveData.getValue();
                        ValueObserver observer = (ValueObserver) payload;
                        if (holder == null) {
                            observer.onError(new IllegalStateException("Observable has not yet been initialized with a value."));
                        } else {
                            observer.onChanged(holder.data);
                        }
                        return;
                    }
                    {
                        LiveDataObserver observer = (LiveDataObserver) target;
                        // Forwards a new value to the consumer only while the observer's active
                        // flag is set, so values arriving after it is cleared are dropped.
                        if (observer.active.get()) {
                            ValueHolder holder = (ValueHolder) payload;
                            // getClass throws on a null payload before the state is read.
                            holder.getClass();
                            ImageState state = holder.data;
                            observer.consumer.accept(state);
                        }
                        return;
                    }
