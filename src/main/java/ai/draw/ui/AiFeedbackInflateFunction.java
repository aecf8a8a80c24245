/*
 * Creates ActivityAiFeedbackBinding either from a LayoutInflater, which inflates the feedback
 * layout, or from an existing root View. Eleven required children are looked up in a fixed order,
 * with id always holding the id being searched. The first missing child ends the block and raises
 * a NullPointerException naming its resource. Two text fields, three checkboxes, the title bar and
 * two titles are kept; the rest are only checked for presence.
 */
package ai.draw.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscribe.binding.ActivityAiFeedbackBinding;
import app.subscribe.binding.IncludeTitleBarBinding;

import com.torvitec.video.utils.AppCompatRobotoEditText;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AiFeedbackInflateFunction extends FunctionReferenceImpl
  implements Function1 {
  public static final AiFeedbackInflateFunction INSTANCE =
    new AiFeedbackInflateFunction(1, ActivityAiFeedbackBinding.class, "inflate",
      "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityAiFeedbackBinding;", 0
    );


  public AiFeedbackInflateFunction(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }


  /**
   * An inflater inflates with a null parent and attachToRoot false, so the root is returned
   * unattached; a null argument fails at the inflate call, and an argument of another type fails
   * at the cast.
   */
  @Override
  public Object invoke(Object p0) {
      // bind hands in the layout root; inflate hands in an inflater.
      View view = p0 instanceof View ? (View) p0 : ((LayoutInflater) p0).inflate(2131492897, null, false);
      int id = 2131296536;
      lookup:
      {
        AppCompatRobotoEditText firstInput = (AppCompatRobotoEditText) ViewBindings.findChildViewById(view, id);
        if (firstInput == null) {
          break lookup;
        }

        id = 2131296537;
        AppCompatRobotoEditText secondInput = (AppCompatRobotoEditText) ViewBindings.findChildViewById(view, id);
        if (secondInput == null) {
          break lookup;
        }

        id = 2131296579;
        // The Flow helper must exist but is not passed to the binding.
        if ((Flow) ViewBindings.findChildViewById(view, id) == null) {
          break lookup;
        }

        id = 2131296938;
        CheckBox firstOption = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (firstOption == null) {
          break lookup;
        }

        id = 2131296939;
        CheckBox secondOption = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (secondOption == null) {
          break lookup;
        }

        id = 2131296940;
        CheckBox thirdOption = (CheckBox) ViewBindings.findChildViewById(view, id);
        if (thirdOption == null) {
          break lookup;
        }

        id = 2131297097;
        View titleLayout = ViewBindings.findChildViewById(view, id);
        if (titleLayout == null) {
          break lookup;
        }

        // The title bar include is wrapped in its own binding and passed on as titleBar.
        IncludeTitleBarBinding titleBar = IncludeTitleBarBinding.bind(titleLayout);
        id = 2131297117;
        AppCompatRobotoMediumTextView firstTitle = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, id);
        if (firstTitle == null) {
          break lookup;
        }

        id = 2131297202;
        AppCompatRobotoMediumTextView secondTitle = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, id);
        if (secondTitle == null) {
          break lookup;
        }

        id = 2131297222;
        if ((AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, id) == null) {
          break lookup;
        }

        id = 2131297223;
        if ((AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, id) == null) {
          break lookup;
        }

        // Arguments follow the binding constructor's order, and the root must be a
        // ConstraintLayout for the cast to succeed.
        return new ActivityAiFeedbackBinding((ConstraintLayout) view, firstInput, secondInput,
          firstOption, secondOption, thirdOption, titleBar,
          firstTitle, secondTitle);
      }

      // Reached only through a break, so id names the first view that was not found.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
