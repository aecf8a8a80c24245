/*
 * Inflates the face scan layout and builds its view binding, acting as a one-argument Kotlin
 * function reference from a LayoutInflater to a SimpleDetectBinding. invoke looks up four required
 * child views in a fixed order and builds the binding only when all of them are present; otherwise
 * it throws, naming the first one missing.
 */
package app.dispatch6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.subscribe.binding.SimpleDetectBinding;

import com.torvitec.video.R;
import com.torvitec.video.module.face.view.FaceAnimationView;
import com.torvitec.video.module.face.view.FaceImageView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Shared singleton mapping a LayoutInflater to a SimpleDetectBinding for activity_simple_detect.
 */
public final class SimpleDetectBindingFactory extends FunctionReferenceImpl implements Function1 {
    /**
     * The arguments describe the referenced function: arity 1, the owner class, the name inflate
     * and its JVM signature. The class adds no state, so one instance serves every caller.
     */
    public static final SimpleDetectBindingFactory BINDING_FACTORY = new SimpleDetectBindingFactory(1, SimpleDetectBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lapp/subscribe/binding/SimpleDetectBinding;", 0);

    public SimpleDetectBindingFactory(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj) {
        LayoutInflater p0 = (LayoutInflater) obj;
        // With a null parent, the result is the layout's unattached root view, and the caller must
        // add it to a hierarchy itself.
        View inflate = p0.inflate(R.layout.activity_simple_detect, (ViewGroup) null, false);
        // i names the view checked last, so the exception reports the first required view missing.
        int i = R.id.btn_back;
        AppCompatImageView btnBack = ViewBindings.findChildViewById(inflate, i);
        if (btnBack != null) {
            i = R.id.face_animation_view;
            FaceAnimationView faceAnimationView = ViewBindings.findChildViewById(inflate, i);
            if (faceAnimationView != null) {
                i = R.id.face_image_view;
                FaceImageView faceImageView = ViewBindings.findChildViewById(inflate, i);
                if (faceImageView != null) {
                    i = R.id.lottie_space_stub;
                    ViewStub lottieSpaceStub = ViewBindings.findChildViewById(inflate, i);
                    if (lottieSpaceStub != null) {
                        // The root is cast to ConstraintLayout, so a layout whose root element is
                        // another type would throw ClassCastException here.
                        return new SimpleDetectBinding((ConstraintLayout) inflate, btnBack, faceAnimationView, faceImageView, lottieSpaceStub);
                    }
                }
            }
        }
        // getResourceName turns the id held in i into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
