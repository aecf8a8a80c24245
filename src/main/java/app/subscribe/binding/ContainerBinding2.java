/*
 * Wraps a root ViewGroup as a ViewBinding and records a layout variant number in type, which
 * getRoot uses to choose the cast applied to the root. Two static factories check required
 * children before wrapping. bind needs an image child and a text child and produces variant 0.
 * bindProgress needs a ProgressBar child and produces variant 2. Each factory throws a
 * NullPointerException naming the first id it could not find, and both cast the passed view to
 * ConstraintLayout.
 */
package app.subscribe.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.torvitec.video.utils.AppCompatRobotoTextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding2 implements ViewBinding {
    // layout variant this binding was created for
    public final int type;
    public final ViewGroup rootView;

    public ContainerBinding2(ViewGroup root, int type) {
        this.type = type;
        this.rootView = root;
    }

    public static ContainerBinding2 bind(View view) {
        // missingId is moved to each id just before that id is looked up, so the exception names
        // the check that failed; if the image exists but the text child does not, the message
        // names the second id.
        int missingId = 2131296720;
        if (((AppCompatImageView) ViewBindings.findChildViewById(view, 2131296720)) != null) {
            missingId = 2131297169;
            if (((AppCompatRobotoTextView) ViewBindings.findChildViewById(view, 2131297169)) != null) {
                return new ContainerBinding2((ConstraintLayout) view, 0);
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ContainerBinding2 bindProgress(View view) {
        if ((ProgressBar) ViewBindings.findChildViewById(view, 2131296787) == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(2131296787)));
        }
        return new ContainerBinding2((ConstraintLayout) view, 2);
    }

    @Override
    public final View getRoot() {
        // Every case returns the same field and only the cast differs, so a root whose class does
        // not match its type fails here with ClassCastException.
        switch (type) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                return (ConstraintLayout) rootView;
            case 2:
                return (ConstraintLayout) rootView;
            default:
                return (FragmentContainerView) rootView;
        }
    }

}
