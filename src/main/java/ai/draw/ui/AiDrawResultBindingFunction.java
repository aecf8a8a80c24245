/*
 * Binds an already inflated AI drawing result layout into ActivityAiDrawResultBinding and accepts
 * only a View argument. Four required children are checked in nested order. Because id tracks the
 * current lookup, a missing view produces a NullPointerException naming its resource.
 */
package ai.draw.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscribe.binding.ActivityAiDrawResultBinding;
import app.subscribe.binding.IncludeTitleBarBinding;

import com.torvitec.video.utils.AppCompatRobotoTextView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AiDrawResultBindingFunction
  extends FunctionReferenceImpl implements Function1 {
  public static final AiDrawResultBindingFunction INSTANCE =
    new AiDrawResultBindingFunction(1, ActivityAiDrawResultBinding.class, "bind",
    "bind(Landroid/view/View;)Lcom/torvitec/video/databinding/ActivityAiDrawResultBinding;", 0
    );


  public AiDrawResultBindingFunction(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }


  @Override
  public Object invoke(Object p0) {
    View p0_ = (View) p0;
        // Each lookup passes its literal id directly, so id must first be set to the same value,
        // or the error message will name the wrong view.
        int id = 2131296468;
        if ((ConstraintLayout) ViewBindings.findChildViewById(p0_, 2131296468) != null) {
            id = 2131296694;
            AppCompatImageView aiDrawResultImg = (AppCompatImageView) ViewBindings.findChildViewById(p0_, 2131296694);
            if (aiDrawResultImg != null) {
                id = 2131296771;
                View viewIncludeTitleBar = ViewBindings.findChildViewById(p0_, 2131296771);
                if (viewIncludeTitleBar != null) {
                    IncludeTitleBarBinding.bindView(viewIncludeTitleBar);
                    id = 2131297209;
                    AppCompatRobotoTextView tips = (AppCompatRobotoTextView) ViewBindings.findChildViewById(p0_, 2131297209);
                    if (tips != null) {
                        // Only the root, the result image and the tips text are passed to the
                        // binding.
                        return new ActivityAiDrawResultBinding((ConstraintLayout) p0_, aiDrawResultImg, tips);
                    }
                }
            }
        }
        // Reached when any lookup returned null; id then holds the last id assigned.
        String missingId = p0_.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
