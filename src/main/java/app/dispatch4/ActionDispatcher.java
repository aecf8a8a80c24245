package app.dispatch4;

import app.carousel.CarouselPositionListener;

import common.AppUtils;
import common.Permissions;

import kotlinx.coroutines.BuildersKt;

import dialogs.PermissionDialog;

import navgraph.NavOptions;
import navgraph.NavigationController;

import navigation.NavigationHelper;
import navigation.TaskListener;

import permission.PermissionCallback;

import permissions.PermissionChecks;

import props.SelectItemJob;

import rating.ReviewReset;

import storage.SaveTask;
import storage.StorageActivity;

import tracking.TrackEvent;

import ui.MainThread;
import ui.Toasts;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleKt;

import com.torvitec.video.activity.Main2Activity;
import com.torvitec.video.module.action.GifAction;
import com.torvitec.video.module.album.fragment.CameraFragment;
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * The behaviour is chosen by kind. The meaning and type of first and second depend on kind and on
 * which interface method is called, so the casts hold only for matching pairs.
 */
public final class ActionDispatcher implements CarouselPositionListener, PermissionCallback, OnCompleteListener {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind must match the case the called method expects. The other constructors fix it to 3 or 5.
     */
    public ActionDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onPositionChanged(int position) {
        AnimalPropsCameraVideoActivity activity = (AnimalPropsCameraVideoActivity) first;
        BuildersKt.launch(LifecycleKt.getCoroutineScope(activity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectItemJob(activity, position, (List) second, null));
    }

    /**
     * kind picks the handler. On grant, each case runs its pending action; on denial, it shows
     * either a toast or the permission dialog.
     */
    @Override
    public void onPermissionResult(boolean granted, ArrayList grantedList, List deniedList) {
        Object secondValue = second;
        Object firstValue = first;
        switch (kind) {
            case 8:
                if (granted) {
                    NavigationController controller = NavigationHelper.findController((View) firstValue);
                    // Navigation happens only when there is nothing to pop from the back stack.
                    if (!controller.popBackStack()) {
                        controller.navigate(2131296320, null, new NavOptions(false, false, -1, false, false, com.torvitec.video.R.anim.nav_enter_slide, -1, -1, -1));
                    }
                } else {
                    String mediaPermission = Permissions.mediaPermission();
                    Fragment fragment = (CameraFragment) secondValue;
                    // On denial, only when both media and storage checks pass does this show a
                    // toast and return. Otherwise the permission dialog is shown.
                    if (PermissionChecks.check(fragment.requireActivity(), mediaPermission)) {
                        String storagePermission = Permissions.storagePermission();
                        if (PermissionChecks.check(fragment.requireActivity(), storagePermission)) {
                            Toasts.showRes(2131820622);
                            return;
                        }
                    }
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    String title = AppUtils.getString(2131821043);
                    PermissionDialog dialog = new PermissionDialog();
                    dialog.setArguments(com.bumptech.glide.d_2.g(new Pair<>("title", title)));
                    dialog.showIn(childFragmentManager);
                }
                return;
            case 25:
                {
                    AtomicReference reference = Main2Activity.activityRef;
                    FragmentActivity activity = (Main2Activity) secondValue;
                    if (granted) {
                        // The click event is reported before the action launches. content is reset
                        // to empty and then overwritten with the action title.
                        TrackEvent event = new TrackEvent();
                        event.page = "";
                        event.module = "";
                        event.source = "";
                        event.tab = "";
                        event.content = "";
                        event.extra = "";
                        event.value = "1";
                        event.eventId = "c000_gif_function_click";
                        GifAction action = (GifAction) firstValue;
                        event.content = action.getTitle();
                        Unit unit = Unit.INSTANCE;
                        event.report();
                        action.launch(activity, false);
                    } else if (PermissionChecks.check(activity, Permissions.mediaPermission())
                            && PermissionChecks.check(activity, Permissions.storagePermission())) {
                        Toasts.showRes(2131820622);
                    } else {
                        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        String title = AppUtils.getString(2131821043);
                        PermissionDialog dialog = new PermissionDialog();
                        dialog.setArguments(com.bumptech.glide.d_2.g(new Pair<>("title", title)));
                        dialog.showIn(fragmentManager);
                    }
                    return;
                }
            default:
                // When permission is granted, the save task is posted to the main thread.
                if (granted) {
                    AppUtils.runOnMain(new SaveTask(firstValue));
                } else {
                    FragmentActivity activity = (StorageActivity) secondValue;
                    if (!PermissionChecks.check(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        String title = AppUtils.getString(2131821043);
                        PermissionDialog dialog = new PermissionDialog();
                        dialog.setArguments(com.bumptech.glide.d_2.g(new Pair<>("title", title)));
                        dialog.showIn(fragmentManager);
                    } else {
                        Toasts.showRes(2131820622);
                    }
                }
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            default:
                if (task.isSuccessful()) {
                    ReviewInfo result = (ReviewInfo) task.getResult();
                    ((com.google.android.play.core.review.b_2) first).a((FragmentActivity) second, result)
                            .addOnCompleteListener(new TaskListener(3));
                } else {
                    Throwable exception = task.getException();
                    if (exception != null) {
                        exception.getMessage();
                    }
                    // On failure, a review reset is posted after 500 ms and a toast is shown.
                    MainThread.postDelayed(new ReviewReset(false), 500L);
                    Toasts.showRes(2131821066);
                }
                return;
        }
    }

}
