/*
 * Runs one of three deferred actions as a zero-argument Kotlin function, chosen by which when it
 * is built and carried out only when invoke is called, so a caller such as a permission request
 * can run it later. Branches 0 and 1 start or stop recording on a fragment's or an activity's
 * recorder, depending on whether the tapped view is selected. Branch 2 wraps a string and the
 * splash activity in a configuration task and hands it on under a fixed key.
 */
package app.camera2;

import android.view.View;

import com.torvitec.video.AppApplication;
import com.torvitec.video.activity.SplashActivity;
import com.torvitec.video.module.album.fragment.CameraVideoFragment;
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity;


import app.AppContextHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import splash.ConfigActionTask;
import app.AppState;
import app.providers.SettingManager;

/**
 * which picks the action and fixes the types of first and second. 0 takes a View and a
 * CameraVideoFragment, 1 a View and an AnimalPropsCameraVideoActivity, 2 a String and a
 * SplashActivity; any other value throws. Mismatched types throw
 * ClassCastException.
 */
public final class CameraTaskRunner implements Function0 {
    public final int which;
    /**
     * first and second are held as Object and cast only inside invoke, so a type mismatch surfaces
     * when the task runs, not when it is built.
     */
    public final Object first;
    public final Object second;

    public CameraTaskRunner(int which, Object first, Object second) {
        this.which = which;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object second = this.second;
        Object first = this.first;
        switch (which) {
            case 0:
                {
                    // The view's selected state picks the call: selected stops recording, passing
                    // the elapsed milliseconds, and unselected calls toggleRecording with the host
                    // activity, which throws if the fragment is detached by then.
                    boolean selected = ((View) first).isSelected();
                    CameraVideoFragment fragment = (CameraVideoFragment) second;
                    if (selected) {
                        fragment.getViewModel().stopRecordingAfter(fragment.getElapsedMillis());
                    } else {
                        fragment.getViewModel().toggleRecording(fragment.requireActivity());
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Same choice as branch 0, but made on the activity's own recorder with the
                    // activity itself passed to toggleRecording.
                    boolean selected = ((View) first).isSelected();
                    AnimalPropsCameraVideoActivity activity = (AnimalPropsCameraVideoActivity) second;
                    if (selected) {
                        activity.getRecorder().stopRecordingAfter(activity.getElapsedMillis());
                    } else {
                        activity.getRecorder().toggleRecording(activity);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int mode = SplashActivity.defaultState;
                    Object state = AppState.INSTANCE;
                    String value = ((SettingManager) SettingManager.Companion.getLock().getValue()).getAbtestId();
                    AppApplication app = AppApplication.instance;
                    AppContextHolder.getAppContext();
                    // The ConfigActionTask holds the string and the splash activity and is handed
                    // over together with the key t000_config_action.
                    androidx.camera.core.impl.utils.executor.i_2.k("t000_config_action",
                            new ConfigActionTask((String) first, (SplashActivity) second));
                    return Unit.INSTANCE;
                }
            default:
                throw new IllegalStateException("CameraTaskRunner kind " + which + " has no branch");
        }
    }

}
