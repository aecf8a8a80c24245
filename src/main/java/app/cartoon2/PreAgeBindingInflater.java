/*
 * Inflates one layout into a PreAgeBinding and checks that each required child view exists before
 * building it. Callers pass the static instance wherever a three-argument inflate function is
 * expected: a LayoutInflater, a parent ViewGroup and a Boolean. The view is always inflated
 * unattached and is added to the parent only when the flag is true. Children are then looked up in
 * a fixed order. The first one that is absent ends the chain, and its resource name is thrown in a
 * NullPointerException.
 */
package app.cartoon2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.subscribe.binding.ContainerBinding;
import app.subscribe.binding.IncludeTitleBarBinding;
import app.subscribe.binding.PreAgeBinding;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function3;

public final class PreAgeBindingInflater extends FunctionReferenceImpl implements Function3 {
  /**
   * Shared instance. Arity 3 matches the three invoke arguments. The owner class, name and
   * signature are what Kotlin's function-reference machinery reports for this reference.
   */
  public static final PreAgeBindingInflater inflater = new PreAgeBindingInflater(3, PreAgeBinding.class, "inflate",
      "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/torvitec/video/databinding/FragmentPreAgeBinding;",
      0);

  /**
   * Wrong argument types throw ClassCastException at the casts, and a null third argument throws
   * NullPointerException when it is unboxed.
   */
  @Override
  public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
      LayoutInflater layoutInflater = (LayoutInflater) inflaterArg;
      ViewGroup viewGroup = (ViewGroup) parentArg;
      boolean attachToParent = (Boolean) attachArg;
      // Passing false lets the parent supply layout params without attaching. If the parent is
      // null and the flag is true, addView below throws.
      View inflated = layoutInflater.inflate(2131492971, viewGroup, false);
      if (attachToParent) {
          viewGroup.addView(inflated);
      }
      // Each required child is looked up in turn; the id of the first missing one is reported.
      int missingId = 2131296541;
      VideoView videoView = (VideoView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296541);
      if (videoView != null) {
          missingId = 2131296609;
          Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296609);
          if (guideline != null) {
              missingId = 2131296708;
              // This image view, the Space and the three text views later in the chain are only
              // checked for presence and are not handed to the binding.
              if ((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296708) != null) {
                  missingId = 2131296752;
                  AppCompatImageView imageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296752);
                  if (imageView != null) {
                      missingId = 2131296764;
                      View titleBarView = androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296764);
                      if (titleBarView != null) {
                          // The title bar binding is built as soon as its view is found. If a
                          // later lookup fails, the binding is simply dropped.
                          IncludeTitleBarBinding titleBar = IncludeTitleBarBinding.bind(titleBarView);
                          missingId = 2131296765;
                          View containerView = androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296765);
                          if (containerView != null) {
                              // Throws ClassCastException if the found container is not a
                              // ConstraintLayout. The constant 3 is passed through to
                              // ContainerBinding unchanged.
                              ContainerBinding container = new ContainerBinding((ConstraintLayout) containerView, 3);
                              missingId = 2131296991;
                              AppCompatSeekBar seekBar = (AppCompatSeekBar) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131296991);
                              if (seekBar != null) {
                                  missingId = 2131297015;
                                  if ((Space) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131297015) != null) {
                                      missingId = 2131297111;
                                      if ((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131297111) != null) {
                                          missingId = 2131297112;
                                          if ((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131297112) != null) {
                                              missingId = 2131297215;
                                              if ((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, 2131297215)
                                                      != null) {
                                                  // The root must be a ConstraintLayout. The binding
                                                  // receives the root, video view, guideline, the
                                                  // second image view, title bar, container and seek
                                                  // bar.
                                                  return new PreAgeBinding((ConstraintLayout) inflated, videoView,
                                                          guideline, imageView, titleBar, container, seekBar);
                                              }
                                          }
                                      }
                                  }
                              }
                          }
                      }
                  }
              }
          }
      }
      // Reached only after some lookup returned null. For example, if the video view exists but
      // the guideline does not, missingId still holds the guideline id and its name appears in the
      // message. When attachToParent was true, the inflated view stays added to the parent even
      // though this throws.
      String resourceName = inflated.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Forwards the reference metadata unchanged to FunctionReferenceImpl.
   */
  public PreAgeBindingInflater(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }
}
