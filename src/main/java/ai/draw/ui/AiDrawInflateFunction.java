/*
 * Builds an ActivityAiDrawBinding either by inflating its layout from a LayoutInflater or by
 * binding an already inflated root View. Required child views are looked up one by one in a fixed
 * order. The variable id always holds the id of the lookup in progress, so the first null result
 * breaks out to a NullPointerException naming that view's resource. Views that are checked but not
 * stored must still exist for the binding to succeed. The static INSTANCE describes itself as a
 * one-argument reference to the binding's inflate method, so Kotlin code can pass it as a
 * function.
 */
package ai.draw.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.subscribe.binding.ActivityAiDrawBinding;
import app.subscribe.binding.IncludeTitleBarBinding;

import com.torvitec.video.module.ai.draw.AIFlowLayout;
import com.torvitec.video.utils.AppCompatGradientMonumentTextView;
import com.torvitec.video.utils.AppCompatRobotoEditText;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AiDrawInflateFunction extends FunctionReferenceImpl
  implements Function1 {
  public static final AiDrawInflateFunction INSTANCE =
    new AiDrawInflateFunction(1, ActivityAiDrawBinding.class, "inflate",
      "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityAiDrawBinding;", 0
    );


  public AiDrawInflateFunction(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }


  /**
   * An inflater inflates the layout with no parent and attachToRoot false, so the root comes back
   * unattached for the caller to place; an argument that is neither a View nor a LayoutInflater
   * fails at the cast.
   */
  @Override
  public Object invoke(Object p0) {
      // bind hands in the layout root; inflate hands in an inflater.
      View view = p0 instanceof View ? (View) p0 : ((LayoutInflater) p0).inflate(2131492895, null, false);
      int id = 2131296392;
      // Each failed lookup breaks out of this block with id still set to the value assigned just
      // before it; for example, a missing edit text leaves id on the edit text's id, and the
      // exception names that resource.
      lookup:
      {
        AppCompatRobotoMediumTextView generateButton = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, id);
        if (generateButton == null) {
          break lookup;
        }

        id = 2131296441;
        // Checked only for presence; the result is not kept.
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) == null) {
          break lookup;
        }

        id = 2131296526;
        AppCompatRobotoEditText inputText = (AppCompatRobotoEditText) ViewBindings.findChildViewById(view, id);
        if (inputText == null) {
          break lookup;
        }

        id = 2131296578;
        AIFlowLayout flowLayout = (AIFlowLayout) ViewBindings.findChildViewById(view, id);
        if (flowLayout == null) {
          break lookup;
        }

        id = 2131296679;
        AppCompatImageView questionImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (questionImage == null) {
          break lookup;
        }

        id = 2131296866;
        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
          break lookup;
        }

        id = 2131296943;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
          break lookup;
        }

        id = 2131296944;
        if ((RelativeLayout) ViewBindings.findChildViewById(view, id) == null) {
          break lookup;
        }

        id = 2131297095;
        View titleLayout = ViewBindings.findChildViewById(view, id);
        if (titleLayout == null) {
          break lookup;
        }

        // The included title bar is wrapped in its own binding before the remaining lookups run.
        IncludeTitleBarBinding titleBar = IncludeTitleBarBinding.bind(titleLayout);
        id = 2131297120;
        AppCompatRobotoTextView clearButton = (AppCompatRobotoTextView) ViewBindings.findChildViewById(view, id);
        if (clearButton == null) {
          break lookup;
        }

        id = 2131297139;
        if ((AppCompatGradientMonumentTextView) ViewBindings.findChildViewById(view, id) == null) {
          break lookup;
        }

        id = 2131297141;
        if ((AppCompatGradientMonumentTextView) ViewBindings.findChildViewById(view, id) == null) {
          break lookup;
        }

        id = 2131297151;
        if ((AppCompatTextView) ViewBindings.findChildViewById(view, id) == null) {
          break lookup;
        }

        // The root is cast to ConstraintLayout, so the layout's root element must be of that type.
        return new ActivityAiDrawBinding((ConstraintLayout) view, generateButton, inputText,
          flowLayout, questionImage, scrollView, recyclerView, titleBar, clearButton);
      }

      // Reached only through a break, so id names the first view that was not found.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
