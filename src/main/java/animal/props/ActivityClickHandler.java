/*
 * Turns a view click into one of three activity actions, chosen by the mode fixed at construction.
 * ActivitySetupRunnable registers mode 0 on the camera button, 1 on the record button and 2 on the
 * close button, and each call returns Unit as a Kotlin one-argument function must.
 */
package animal.props;

import android.view.View;

import app.camera2.CameraTaskRunner;

import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityClickHandler implements Function1 {
    public final AnimalPropsCameraVideoActivity activity;
    public final int mode;

    public ActivityClickHandler(AnimalPropsCameraVideoActivity animalPropsCameraVideoActivity, int mode) {
        this.mode = mode;
        this.activity = animalPropsCameraVideoActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        AnimalPropsCameraVideoActivity animalPropsCameraVideoActivity = this.activity;
        int i = this.mode;
        // The clicked view is used only by mode 1, which hands it to CameraTaskRunner.
        View backgroundDrawable = (View) obj;
        switch (i) {
            case 0:
                int i2 = AnimalPropsCameraVideoActivity.STABLE_MARKER;
                animalPropsCameraVideoActivity.runAction(new InterstitialCallback(animalPropsCameraVideoActivity, 1));
                return Unit.INSTANCE;
            case 1:
                int i3 = AnimalPropsCameraVideoActivity.STABLE_MARKER;
                animalPropsCameraVideoActivity.runAction(new CameraTaskRunner(1, backgroundDrawable, animalPropsCameraVideoActivity));
                return Unit.INSTANCE;
            // Any mode other than 0 or 1 lands here, so 2 and any larger value both close.
            default:
                int i4 = AnimalPropsCameraVideoActivity.STABLE_MARKER;
                animalPropsCameraVideoActivity.onCloseClicked();
                return Unit.INSTANCE;
        }
    }
}
