package app.subscribe.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;

/**
 * A ConstraintLayout root shared by several layouts; type tells which layout it was made for
 * (2: dialog_container_progress, made by bindProgress; 3: layout_pre_counter, with its step texts).
 */
public final class ContainerBinding implements ViewBinding {
    public final int type;
    public final ConstraintLayout rootView;
    public final TextView stepNumber;
    public final TextView stepLabel;

    public ContainerBinding(ConstraintLayout root, int type) {
        this.type = type;
        this.rootView = root;
        this.stepNumber = type == 3 ? root.findViewById(R.id.step_number) : null;
        this.stepLabel = type == 3 ? root.findViewById(R.id.step_label) : null;
    }

    /**
     * Needs the ProgressBar 2131296787; throws a NullPointerException naming it when missing.
     */
    public static ContainerBinding bindProgress(View view) {
        if ((ProgressBar) ViewBindings.findChildViewById(view, 2131296787) == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(2131296787)));
        }
        return new ContainerBinding((ConstraintLayout) view, 2);
    }

    @Override
    public final ViewGroup getRoot() {
        return rootView;
    }

}
