/*
 * Supplies one of three view-model pieces from the fragment's host activity, chosen by which: 0
 * gives the ViewModelStore, 1 the default creation extras, and any other value the default
 * factory. Because all three come from the activity, view models built with them are scoped to
 * that activity rather than to the fragment.
 */
package app.camera2;

import com.torvitec.video.module.album.fragment.CameraFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelSupplier2 extends Lambda implements Function0 {
    public final int which;
    public final CameraFragment fragment;

    public ViewModelSupplier2(CameraFragment cameraFragment, int which) {
        super(0);
        this.which = which;
        this.fragment = cameraFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (which) {
            case 0:
                // requireActivity throws IllegalStateException if the fragment is not attached
                // when invoke runs.
                return this.fragment.requireActivity().getViewModelStore();
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
