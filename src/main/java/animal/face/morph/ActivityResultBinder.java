/*
 * Turns the inflated result-screen layout into an ActivityResultAnimalBinding by looking up each
 * required child by ID and stopping at the first one that is missing. BINDING_FACTORY is a
 * one-argument function object: callers pass the root View to invoke and get the binding back.
 * Lookups run in a fixed order, and a missing view ends the chain, so the error message names that
 * one view.
 */
package animal.face.morph;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitec.exoplayer.player.ExoVideoView;
import com.torvitec.video.R;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

import app.subscribe.binding.ActivityResultAnimalBinding;
import app.subscribe.binding.ContainerBinding2;
import app.subscribe.binding.IncludeTitleBarBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function1;

public final class ActivityResultBinder extends FunctionReferenceImpl implements Function1 {
    /**
     * Shared instance; the constructor arguments give Kotlin's function-reference support the
     * arity, owner class, name and JVM signature of the referenced bind method, while invoke does
     * the actual lookup work.
     */
    public static final ActivityResultBinder BINDING_FACTORY = new ActivityResultBinder(1, ActivityResultAnimalBinding.class, "bind", "bind(Landroid/view/View;)Lcom/torvitec/video/databinding/ActivityResultAnimalBinding;", 0);

    public ActivityResultBinder(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // i holds the ID of the view being looked up, so when a lookup returns null the code falls
        // through with i naming the missing view.
        int i = R.id.back;
        AppCompatImageView appCompatImageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.back);
        if (appCompatImageView != null) {
            i = R.id.container;
            ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.container);
            if (constraintLayout != null) {
                i = R.id.exo_video_view;
                ExoVideoView exoVideoView = (ExoVideoView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.exo_video_view);
                if (exoVideoView != null) {
                    i = R.id.group_1;
                    Group group = (Group) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.group_1);
                    if (group != null) {
                        i = R.id.home_icon;
                        AppCompatRtlImageView appCompatRtlImageView = (AppCompatRtlImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.home_icon);
                        if (appCompatRtlImageView != null) {
                            i = R.id.image_title_bar;
                            // The title bar only has to exist and is passed to
                            // IncludeTitleBarBinding.bind; neither the view nor that binding is
                            // stored in the result.
                            View titleBar = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image_title_bar);
                            if (titleBar != null) {
                                IncludeTitleBarBinding.bind(titleBar);
                                i = R.id.nested_scroll_view;
                                NestedScrollView nestedScrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.nested_scroll_view);
                                if (nestedScrollView != null) {
                                    i = R.id.native_admob;
                                    View adContainer = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.native_admob);
                                    if (adContainer != null) {
                                        // The ad container's child binding is built here and kept
                                        // as a field of the result.
                                        ContainerBinding2 containerBinding = ContainerBinding2.bind(adContainer);
                                        i = R.id.recyclerViewAnimal;
                                        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.recyclerViewAnimal);
                                        if (recyclerView != null) {
                                            // The last three lookups keep their ID in i2, and when
                                            // one of them is missing, i = i2 below copies it into
                                            // i; the space view must exist but is not kept.
                                            int i2 = R.id.space;
                                            if (((Space) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.space)) != null) {
                                                i2 = R.id.title;
                                                AppCompatRobotoMediumTextView appCompatRobotoMediumTextView = (AppCompatRobotoMediumTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title);
                                                if (appCompatRobotoMediumTextView != null) {
                                                    i2 = R.id.title_animal;
                                                    AppCompatRobotoTextView appCompatRobotoTextView = (AppCompatRobotoTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title_animal);
                                                    if (appCompatRobotoTextView != null) {
                                                        // The root must itself be a NestedScrollView because
                                                        // it is cast and stored as the binding's root; any
                                                        // other root type throws ClassCastException.
                                                        return new ActivityResultAnimalBinding((NestedScrollView) view, appCompatImageView, constraintLayout, exoVideoView, group, appCompatRtlImageView, nestedScrollView, containerBinding, recyclerView, appCompatRobotoMediumTextView, appCompatRobotoTextView);
                                                    }
                                                }
                                            }
                                            // Reached only when space, title or title_animal is
                                            // missing; a missing RecyclerView skips this and
                                            // leaves i at recyclerViewAnimal.
                                            i = i2;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric ID into its resource name so the exception says which layout child
        // was absent.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
