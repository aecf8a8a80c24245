/*
 * Forwards FFmpeg callback events to a second listener, with kind choosing its type. For kinds 0
 * to 5, handler is an Android Handler, and each event is wrapped in a small Runnable and posted,
 * so the listener runs on that Handler's thread; completion is posted 333 ms late, while other
 * events go out at once. Any other kind drives a ClipVideoActivity directly: it shows and hides
 * its progress dialog, updates the bar, applies GIF actions on completion and shows a tips dialog
 * on error.
 */
package app.action;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;

import app.album.task.CallbackRunner;
import app.dialog.TipProgressDialog;
import app.funny.cartoon.FfmpegCallback;
import app.transition.AppInstallChecks;
import app.util2.ViewUtils;

import animal.props.CallbackRunnable;

import com.torvitec.video.base.NormalTipsType;
import com.torvitec.video.module.action.GifVideoAction;
import com.torvitec.video.module.gif.ClipVideoActivity;
import com.torvitec.video.module.gif.GifEditorActivity;
import com.coder.ffmpeg.call.IFFmpegCallBack;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;

import util.CameraUtils;

public final class FfmpegCallbackAdapter implements IFFmpegCallBack {
    /**
     * Picks the cast applied to handler and target and the runnable class used: 0 is
     * FfmpegCallback, 1 is FFmpegProgressCallback, 2 is GifConversionCallback, 3 is
     * IFFmpegCallBack, 4 is GifConversionCallback, 5 is FFmpegProgressCallback, and any other
     * value takes the ClipVideoActivity path.
     */
    public final int kind;
    /**
     * A Handler for kinds 0 to 5 and a ClipVideoActivity otherwise; a mismatched type fails with
     * ClassCastException at the first event.
     */
    public final Object handler;
    /**
     * The listener that events are forwarded to; on the ClipVideoActivity path it is the
     * GifVideoAction whose GIF actions are applied on completion, and the other events there
     * ignore it.
     */
    public final Object target;

    /**
     * Nothing is checked here; the types of handler and target are checked only by the casts when
     * an event arrives.
     */
    public FfmpegCallbackAdapter(int kind, Object handler, Object target) {
        this.kind = kind;
        this.handler = handler;
        this.target = target;
    }

    /**
     * Posts a cancel notice at once. The mode numbers differ per case because the runnable classes
     * map numbers to events differently, for example 0 for ProgressListenerNotifier but 2 for
     * CallbackStateNotifier.
     */
    @Override
    public final void onCancel() {
        switch (kind) {
            case 0:
                {
                    ProgressListenerNotifier notifier = new ProgressListenerNotifier((FfmpegCallback) target, 0);
                    ((Handler) handler).post(notifier);
                    return;
                }
            case 1:
                {
                    StateNotifier notifier = new StateNotifier((FFmpegProgressCallback) target, 0);
                    ((Handler) handler).post(notifier);
                    return;
                }
            case 2:
                {
                    // Any mode other than 0 and 1 makes CallbackStateNotifier call onCancel; 2 is
                    // used here.
                    CallbackStateNotifier notifier = new CallbackStateNotifier((GifConversionCallback) target, 2);
                    ((Handler) handler).post(notifier);
                    return;
                }
            case 3:
                {
                    // FFmpegCallbackRunnable gets 2 here, 0 on complete and 1 on start.
                    FFmpegCallbackRunnable runnable = new FFmpegCallbackRunnable((IFFmpegCallBack) target, 2);
                    ((Handler) handler).post(runnable);
                    return;
                }
            case 4:
                {
                    // CallbackRunner gets 1 here, 2 on complete and 0 on start.
                    CallbackRunner runner = new CallbackRunner((GifConversionCallback) target, 1);
                    ((Handler) handler).post(runner);
                    return;
                }
            case 5:
                {
                    // CallbackRunnable gets 2 here, 1 on complete and 0 on start.
                    CallbackRunnable runnable = new CallbackRunnable((FFmpegProgressCallback) target, 2);
                    ((Handler) handler).post(runnable);
                    return;
                }
            // On cancel, the ClipVideoActivity path only hides its progress dialog; target is not
            // told.
            default:
                ClipVideoActivity.dismissProgress((ClipVideoActivity) handler);
                return;
        }
    }

    /**
     * Completion is posted with a 333 ms delay, so an error posted within that window reaches the
     * listener before the completion does.
     */
    @Override
    public final void onComplete() {
        Object target = this.target;
        Object handler = this.handler;
        switch (kind) {
            case 0:
                {
                    // Mode 2 is past 0 and 1, so ProgressListenerNotifier falls through to
                    // onComplete.
                    ProgressListenerNotifier notifier = new ProgressListenerNotifier((FfmpegCallback) target, 2);
                    ((Handler) handler).postDelayed(notifier, 333L);
                    return;
                }
            case 1:
                {
                    StateNotifier notifier = new StateNotifier((FFmpegProgressCallback) target, 2);
                    ((Handler) handler).postDelayed(notifier, 333L);
                    return;
                }
            case 2:
                {
                    CallbackStateNotifier notifier = new CallbackStateNotifier((GifConversionCallback) target, 1);
                    ((Handler) handler).postDelayed(notifier, 333L);
                    return;
                }
            case 3:
                {
                    FFmpegCallbackRunnable runnable = new FFmpegCallbackRunnable((IFFmpegCallBack) target, 0);
                    ((Handler) handler).postDelayed(runnable, 333L);
                    return;
                }
            case 4:
                {
                    CallbackRunner runner = new CallbackRunner((GifConversionCallback) target, 2);
                    ((Handler) handler).postDelayed(runner, 333L);
                    return;
                }
            case 5:
                {
                    CallbackRunnable runnable = new CallbackRunnable((FFmpegProgressCallback) target, 1);
                    ((Handler) handler).postDelayed(runnable, 333L);
                    return;
                }
            // The ClipVideoActivity path runs at once with no delay: it hides the progress dialog,
            // then applies the action's GIF list to the activity.
            default:
                {
                    ClipVideoActivity activity = (ClipVideoActivity) handler;
                    ClipVideoActivity.dismissProgress(activity);
                    GifVideoAction action = (GifVideoAction) target;
                    // getGifActions may return null or an empty list; both are folded into null
                    // below, so one check covers them.
                    List list = action.getGifActions();
                    Collection collection = (Collection) list;
                    // Example: an empty list sets list to null, so the else branch calls
                    // onError(0, "") instead of applying nothing.
                    if (collection == null || collection.isEmpty()) {
                        list = null;
                    }
                    if (list != null) {
                        int defaultZero = GifEditorActivity.defaultZero;
                        AppInstallChecks.applyGifActions(activity, list, action);
                    } else {
                        // kind is unchanged, so this lands in onError's default branch and shows
                        // the tips dialog on the same activity.
                        onError(0, "");
                    }
                    return;
                }
        }
    }

    /**
     * Errors are posted at once as a CallbackDispatchRunnable that carries the code and message.
     * Its kind numbering skips 4, so kinds 4 and 5 here are sent as 5 and 6.
     */
    @Override
    public final void onError(int code, String message) {
        switch (this.kind) {
            case 0:
                {
                    CallbackDispatchRunnable runnable = new CallbackDispatchRunnable((FfmpegCallback) this.target, code, message, 0);
                    ((Handler) this.handler).post(runnable);
                    return;
                }
            case 1:
                {
                    CallbackDispatchRunnable runnable = new CallbackDispatchRunnable((FFmpegProgressCallback) this.target, code, message, 1);
                    ((Handler) this.handler).post(runnable);
                    return;
                }
            case 2:
                {
                    CallbackDispatchRunnable runnable = new CallbackDispatchRunnable((GifConversionCallback) this.target, code, message, 2);
                    ((Handler) this.handler).post(runnable);
                    return;
                }
            case 3:
                {
                    CallbackDispatchRunnable runnable = new CallbackDispatchRunnable((IFFmpegCallBack) this.target, code, message, 3);
                    ((Handler) this.handler).post(runnable);
                    return;
                }
            case 4:
                {
                    // Dispatch kind 5 is a GifConversionCallback branch; passing 4 would hit that
                    // class's BlendFilterRenderer default instead.
                    CallbackDispatchRunnable runnable = new CallbackDispatchRunnable((GifConversionCallback) this.target, code, message, 5);
                    ((Handler) this.handler).post(runnable);
                    return;
                }
            case 5:
                {
                    // Dispatch kind 6 casts to FFmpegProgressCallback, which matches this kind's
                    // target.
                    CallbackDispatchRunnable runnable = new CallbackDispatchRunnable((FFmpegProgressCallback) this.target, code, message, 6);
                    ((Handler) this.handler).post(runnable);
                    return;
                }
            // The ClipVideoActivity path ignores code and message; it hides the progress dialog
            // and shows a two-button tips dialog on the activity.
            default:
                {
                    ClipVideoActivity activity = (ClipVideoActivity) this.handler;
                    ClipVideoActivity.dismissProgress(activity);
                    // The title and the positive label come from app string resources; the
                    // negative button gets empty text with a false flag, while the positive pair
                    // carries true.
                    String title = ViewUtils.getAppString(2131820873);
                    Pair pair = new Pair<>(ViewUtils.getAppString(2131821031), Boolean.TRUE);
                    Pair pair1 = new Pair<>("", Boolean.FALSE);
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    NormalTipsType.OtherTipsDialog type = NormalTipsType.OtherTipsDialog.INSTANCE;
                    com.torvitec.video.base.TwoButtonTipsDialog dialog = new com.torvitec.video.base.TwoButtonTipsDialog();
                    // All settings go in through the argument Bundle under the keys title,
                    // tvPositive, tvNegative, type and isExitMode, and the arguments are set
                    // before showDialog.
                    Bundle bundle = CameraUtils.toBundle("title", title, "tvPositive", pair);
                    bundle.putSerializable("tvNegative", pair1);
                    bundle.putSerializable("type", type);
                    bundle.putBoolean("isExitMode", false);
                    dialog.setArguments(bundle);
                    dialog.showDialog(fragmentManager);
                    // Set after showDialog, so back presses and outside touches do not dismiss the
                    // dialog.
                    dialog.setCancelable(false);
                    return;
                }
        }
    }

    /**
     * Both values are forwarded unchanged; ProgressDispatchRunnable uses the same kind numbers, 0
     * to 5, as this class.
     */
    @Override
    public final void onProgress(int code, long progress) {
        switch (kind) {
            case 0:
                {
                    ProgressDispatchRunnable runnable = new ProgressDispatchRunnable((FfmpegCallback) this.target, code, progress, 0);
                    ((Handler) this.handler).post(runnable);
                    return;
                }
            case 1:
                {
                    ProgressDispatchRunnable runnable = new ProgressDispatchRunnable((FFmpegProgressCallback) this.target, code, progress, 1);
                    ((Handler) this.handler).post(runnable);
                    return;
                }
            case 2:
                {
                    ProgressDispatchRunnable runnable = new ProgressDispatchRunnable((GifConversionCallback) this.target, code, progress, 2);
                    ((Handler) this.handler).post(runnable);
                    return;
                }
            case 3:
                {
                    ProgressDispatchRunnable runnable = new ProgressDispatchRunnable((IFFmpegCallBack) this.target, code, progress, 3);
                    ((Handler) this.handler).post(runnable);
                    return;
                }
            case 4:
                {
                    ProgressDispatchRunnable runnable = new ProgressDispatchRunnable((GifConversionCallback) this.target, code, progress, 4);
                    ((Handler) this.handler).post(runnable);
                    return;
                }
            case 5:
                {
                    ProgressDispatchRunnable runnable = new ProgressDispatchRunnable((FFmpegProgressCallback) this.target, code, progress, 5);
                    ((Handler) this.handler).post(runnable);
                    return;
                }
            // Only code is used here, read as a step percentage from 0 to 100; the long progress
            // value is ignored.
            default:
                {
                    ClipVideoActivity activity = (ClipVideoActivity) this.handler;
                    // savedPosition is the share already done. Example: savedPosition 40 and code
                    // 50 give 50 / 100 * 60 + 40 = 70; code 0 gives 40 and code 100 gives 100,
                    // with the float result truncated toward zero.
                    int savedPosition = activity.savedPosition;
                    // Maps the step's 0..100 progress onto the remaining part of the overall bar.
                    int progressPercent = (int) ((float) code / 100 * (100 - savedPosition) + savedPosition);
                    TipProgressDialog progressDialog = activity.progressDialog2;
                    // When the activity has no progress dialog, the value is dropped.
                    if (progressDialog != null) {
                        progressDialog.setProgress(progressPercent);
                    }
                    return;
                }
        }
    }

    /**
     * Start is posted at once; each mode value maps to its runnable's start event, for example 1
     * for ProgressListenerNotifier and StateNotifier and 0 for CallbackStateNotifier.
     */
    @Override
    public final void onStart() {
        switch (kind) {
            case 0:
                {
                    ProgressListenerNotifier notifier = new ProgressListenerNotifier((FfmpegCallback) target, 1);
                    ((Handler) handler).post(notifier);
                    return;
                }
            case 1:
                {
                    StateNotifier notifier = new StateNotifier((FFmpegProgressCallback) target, 1);
                    ((Handler) handler).post(notifier);
                    return;
                }
            case 2:
                {
                    CallbackStateNotifier notifier = new CallbackStateNotifier((GifConversionCallback) target, 0);
                    ((Handler) handler).post(notifier);
                    return;
                }
            case 3:
                {
                    FFmpegCallbackRunnable runnable = new FFmpegCallbackRunnable((IFFmpegCallBack) target, 1);
                    ((Handler) handler).post(runnable);
                    return;
                }
            case 4:
                {
                    CallbackRunner runner = new CallbackRunner((GifConversionCallback) target, 0);
                    ((Handler) handler).post(runner);
                    return;
                }
            case 5:
                {
                    CallbackRunnable runnable = new CallbackRunnable((FFmpegProgressCallback) target, 0);
                    ((Handler) handler).post(runnable);
                    return;
                }
            // The ClipVideoActivity path opens its progress dialog directly on the calling thread,
            // without a post.
            default:
                ClipVideoActivity.showProgress((ClipVideoActivity) handler);
                return;
        }
    }
}
