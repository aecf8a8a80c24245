/*
 * Routes permission results and review-info task completions to a behavior chosen by a kind code,
 * using two untyped payloads whose types depend on that code. For permission results, kind 8 works
 * with a view and a camera fragment, kind 25 with a GIF action and the main activity, and any
 * other kind with a result payload and a result activity. A grant runs the action; a denial shows
 * either a toast or a titled dialog. Review completions expect a review manager and an activity,
 * and launch the in-app review flow.
 */
package app.dispatch4;

import app.util2.AlarmConfig;
import app.util2.ViewUtils;

import app.dialog.TitleDialog;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import navigation.TaskListener;

import permission.PermissionCallback;

import androidx.core.content.ContextCompat;

import rating.ReviewReset;

import app.result.BaseResultActivity;
import app.result.ResultUpdateAction;

import analytics.AnalyticsEvent;

import app.executor.DelayedExecutor;
import toast.ToastUtils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torvitec.video.activity.Main2Activity;
import com.torvitec.video.module.action.GifAction;
import com.torvitec.video.module.album.fragment.CameraFragment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

public final class ActionDispatcher implements PermissionCallback, OnCompleteListener<ReviewInfo> {
    /**
     * Selects the branch in both callbacks: 8 and 25 have their own permission handling, and every
     * other value falls to the default branch.
     */
    public final int kind;
    /**
     * First payload, cast by the branch to a View (kind 8), a GifAction (kind 25) or a
     * ReviewManager (onComplete), or passed uncast to ResultUpdateAction; a wrong type for the
     * kind throws ClassCastException when the branch runs.
     */
    public final Object first;
    /**
     * Second payload, the host for any UI the branch shows: a CameraFragment, a Main2Activity, a
     * BaseResultActivity, or the activity the review flow launches on.
     */
    public final Object second;

    public ActionDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onPermissionResult(boolean granted, ArrayList grantedList, List deniedList) {
        Object secondValue = second;
        Object firstValue = first;
        switch (kind) {
            case 8:
                if (granted) {
                    // The view must be attached to a hierarchy that has a NavController, otherwise
                    // findNavController throws.
                    NavController controller = Navigation.findNavController((View) firstValue);
                    // popBackStack returns false when nothing was popped; only then does it
                    // navigate forward, with a custom enter animation and -1 in the other option
                    // slots.
                    if (!controller.popBackStack()) {
                        controller.navigate(2131296320, null, new NavOptions(false, false, -1, false, false, com.torvitec.video.R.anim.nav_enter_slide, -1, -1, -1));
                    }
                } else {
                    String mediaPermission = AlarmConfig.primaryPermission();
                    Fragment fragment = (CameraFragment) secondValue;
                    // A value of 0 is PERMISSION_GRANTED; if both permissions are in fact held
                    // despite the denied result, a toast is shown and the dialog is skipped.
                    if (ContextCompat.checkSelfPermission(fragment.requireActivity(), mediaPermission) == 0) {
                        String storagePermission = AlarmConfig.secondaryPermission();
                        if (ContextCompat.checkSelfPermission(fragment.requireActivity(), storagePermission) == 0) {
                            ToastUtils.show(2131820622);
                            return;
                        }
                    }
                    // The dialog goes on the fragment's child manager, so it is tied to the
                    // fragment rather than to the activity.
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    String title = ViewUtils.getString(2131821043);
                    TitleDialog dialog = new TitleDialog();
                    // The dialog receives its title under the "title" argument key.
                    dialog.setArguments(com.bumptech.glide.d_2.g(new Pair<>("title", title)));
                    dialog.showDialog(childFragmentManager);
                }
                return;
            case 25:
                {
                    FragmentActivity activity = (Main2Activity) secondValue;
                    if (granted) {
                        AnalyticsEvent event = new AnalyticsEvent();
                        event.page = "";
                        event.module = "";
                        event.source = "";
                        event.tab = "";
                        event.content = "";
                        event.extra = "";
                        event.value = "1";
                        event.eventId = "c000_gif_function_click";
                        GifAction action = (GifAction) firstValue;
                        // Replaces the empty content with the action's title before the event is
                        // reported.
                        event.content = action.title();
                        Unit unit = Unit.INSTANCE;
                        event.report();
                        action.launch(activity, false);
                    } else if (ContextCompat.checkSelfPermission(activity, AlarmConfig.primaryPermission()) == 0
                            && ContextCompat.checkSelfPermission(activity, AlarmConfig.secondaryPermission()) == 0) {
                        ToastUtils.show(2131820622);
                    } else {
                        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        String title = ViewUtils.getString(2131821043);
                        TitleDialog dialog = new TitleDialog();
                        dialog.setArguments(com.bumptech.glide.d_2.g(new Pair<>("title", title)));
                        dialog.showDialog(fragmentManager);
                    }
                    return;
                }
            default:
                if (granted) {
                    // The first payload is wrapped in ResultUpdateAction and handed to
                    // ViewUtils.post instead of being run inside this callback.
                    ViewUtils.post(new ResultUpdateAction(firstValue));
                } else {
                    FragmentActivity activity = (BaseResultActivity) secondValue;
                    // Only the storage-write permission is checked here, unlike the other
                    // branches; a non-zero result means not granted and leads to the dialog, while
                    // a held permission gets the toast.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        String title = ViewUtils.getString(2131821043);
                        TitleDialog dialog = new TitleDialog();
                        dialog.setArguments(com.bumptech.glide.d_2.g(new Pair<>("title", title)));
                        dialog.showDialog(fragmentManager);
                    } else {
                        ToastUtils.show(2131820622);
                    }
                }
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        // With only a default branch, every kind takes this path, so first and second must be a
        // ReviewManager and a FragmentActivity.
        switch (kind) {
            default:
                if (task.isSuccessful()) {
                    // On success the review info is passed to launchReviewFlow on the activity,
                    // and that flow's completion goes to a TaskListener built with 3.
                    ReviewInfo result = (ReviewInfo) task.getResult();
                    ((ReviewManager) first).launchReviewFlow((FragmentActivity) second, result)
                            .addOnCompleteListener(new TaskListener(3));
                } else {
                    Throwable exception = task.getException();
                    if (exception != null) {
                        exception.getMessage();
                    }
                    // On failure, a ReviewReset(false) is scheduled 500 ms later and a toast is
                    // shown at once.
                    DelayedExecutor.runDelayed(new ReviewReset(false), 500L);
                    ToastUtils.show(2131821066);
                }
                return;
        }
    }

}
