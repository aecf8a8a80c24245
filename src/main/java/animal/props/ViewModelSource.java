/*
 * Supplies the activity's view model factory, store or creation extras on demand, as a no-argument
 * Kotlin function chosen by mode.
 */
package animal.props;

import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ViewModelSource extends Lambda implements Function0 {

    public final int mode;

    public final AnimalPropsCameraVideoActivity activity;

    public ViewModelSource(AnimalPropsCameraVideoActivity animalPropsCameraVideoActivity, int mode) {
        super(0);

        this.mode = mode;

        this.activity = animalPropsCameraVideoActivity;
    }

    @Override
    public final Object invoke() {
        // Modes 0, 1, 2 and modes 3, 4, default return the same three results in the same order.
        // Any value other than 0 to 4 returns the creation extras.
        switch (mode) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            case 2:
                return this.activity.getDefaultViewModelCreationExtras();
            case 3:
                return this.activity.getDefaultViewModelProviderFactory();
            case 4:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
