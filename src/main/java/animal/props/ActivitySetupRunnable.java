/*
 * Runs one of two UI setups on the activity, picked by mode. Mode 0 wires the camera, record and
 * close buttons to ActivityClickHandler modes 0, 1 and 2, starts the flow collectors once the
 * lifecycle reaches CREATED, and removes a leftover progress or tips dialog. Any other mode
 * switches the screen into its recording state.
 */
package animal.props;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;

import app.dialog.TipProgressDialog;
import app.subscribe.binding.CameraBinding3;
import app.util2.ViewUtils;

import com.torvitec.video.base.TwoButtonTipsDialog;
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity;

import java.util.Iterator;

import kotlinx.coroutines.BuildersKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.viewbinding.ViewBinding;

public final class ActivitySetupRunnable implements Runnable {
    public final AnimalPropsCameraVideoActivity activity;
    public final int mode;

    public ActivitySetupRunnable(AnimalPropsCameraVideoActivity animalPropsCameraVideoActivity, int mode) {
        this.mode = mode;
        this.activity = animalPropsCameraVideoActivity;
    }

    @Override
    public final void run() {
        ViewBinding bindingHolder;
        AnimalPropsCameraVideoActivity animalPropsCameraVideoActivity = this.activity;
        int i = this.mode;
        int i2 = 0;

        switch (i) {
            case 0:
                int i3 = AnimalPropsCameraVideoActivity.STABLE_MARKER;
                // Runs InterstitialCallback with mode 0 before any listener exists; the camera
                // button later runs the same callback with mode 1.
                animalPropsCameraVideoActivity.runAction(new InterstitialCallback(animalPropsCameraVideoActivity, i2));
                ViewUtils.setClickListener(animalPropsCameraVideoActivity.getCameraButton(), new ActivityClickHandler(animalPropsCameraVideoActivity, i2));
                ViewUtils.setClickListener(animalPropsCameraVideoActivity.getRecordButton(), new ActivityClickHandler(animalPropsCameraVideoActivity, 1));
                bindingHolder = animalPropsCameraVideoActivity.binding;
                ViewUtils.setClickListener(((CameraBinding3) bindingHolder).closeButton, new ActivityClickHandler(animalPropsCameraVideoActivity, 2));
                // launchWhenCreated ties LaunchFlowsCoroutine to the activity lifecycle, so the
                // collectors it starts are cancelled when that lifecycle is destroyed.
                LifecycleCoroutineScope scope = LifecycleKt.getCoroutineScope(animalPropsCameraVideoActivity.getLifecycle());
                scope.launchWhenCreated(new LaunchFlowsCoroutine(animalPropsCameraVideoActivity, null));
                // Find the first open progress or tips dialog so it can be removed.
                Iterator it = animalPropsCameraVideoActivity.getSupportFragmentManager().getFragments().iterator();
                Fragment fragment;
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        Fragment candidate = (Fragment) next;
                        // Only the first matching fragment is taken; if two such dialogs are
                        // attached, the second one stays.
                        if (candidate instanceof TipProgressDialog || candidate instanceof TwoButtonTipsDialog) {
                            fragment = candidate;
                            break;
                        }
                    } else {
                        fragment = null;
                        break;
                    }
                }
                if (fragment != null) {
                    FragmentManager fragmentManager = animalPropsCameraVideoActivity.getSupportFragmentManager();
                    fragmentManager.getClass();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    // commitAllowingStateLoss does not throw if the activity has already saved its
                    // state, at the cost that this removal can be lost when state is restored.
                    transaction.commitAllowingStateLoss();
                    return;
                }
                return;
            default:
                // Marks recording as started; the remaining lines change only how the controls
                // look and handle touches.
                animalPropsCameraVideoActivity.started = true;
                View view = animalPropsCameraVideoActivity.getCameraButton();
                // 4 is View.INVISIBLE, which hides the camera button but keeps its layout space,
                // so neighbouring controls do not shift.
                view.setVisibility(4);
                animalPropsCameraVideoActivity.getRecordButton().setSelected(true);
                animalPropsCameraVideoActivity.getPropsListView().setInterceptTouchEvent(false);
                animalPropsCameraVideoActivity.getCaptureView().setBackgroundResource(2131231202);
                break;
        }
    }
}
