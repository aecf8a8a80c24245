/*
 * Produces ActivityAiSaveSuccessBinding for the save-success screen, either from a LayoutInflater
 * or from an already inflated root View. Seventeen child views are looked up in nested order, and
 * id is set before each lookup. Falling out of the nesting therefore leaves id on the first view
 * that was missing. Thirteen views are passed to the binding; four of them, two ConstraintLayouts
 * and two AppCompatTextViews, are only checked for presence. Any missing view ends in a
 * NullPointerException naming its resource.
 */
package ai.draw.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscribe.binding.ActivityAiSaveSuccessBinding;

import com.torvitec.exoplayer.player.ExoVideoView;
import com.torvitec.video.module.ai.draw.AiDrawTemplateView;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AiSaveSuccessBindingFunction extends FunctionReferenceImpl
  implements Function1 {


  /**
   * INSTANCE presents itself as a one-argument reference to the binding's static inflate method,
   * so it can be passed where a Kotlin function is expected.
   */
  public static final AiSaveSuccessBindingFunction INSTANCE =
    new AiSaveSuccessBindingFunction(1, ActivityAiSaveSuccessBinding.class, "inflate",
      "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityAiSaveSuccessBinding;"
    , 0);


  public AiSaveSuccessBindingFunction(int arity, Class owner, String name, String signature, int flags) {
    super(arity, owner, name, signature, flags);
  }


  /**
   * An inflater inflates with no parent and attachToRoot false, so the root comes back unattached
   * for the caller to place.
   */
  @Override
  public Object invoke(Object p0) {
        // bind hands in the layout root; inflate hands in an inflater.
        View view = p0 instanceof View ? (View) p0 : ((LayoutInflater) p0).inflate(2131492899, null, false);
        int id = 2131296477;
      // Each successful lookup nests the next one inside it, so the lookup order is also the order
      // in which missing views are reported.
      ConstraintLayout firstContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
      if (firstContainer != null) {
          id = 2131296478;
        ConstraintLayout secondContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (secondContainer != null) {
            id = 2131296545;
          ExoVideoView firstVideo = (ExoVideoView) ViewBindings.findChildViewById(view, id);
          if (firstVideo != null) {
              id = 2131296546;
            ExoVideoView secondVideo = (ExoVideoView) ViewBindings.findChildViewById(view, id);
            if (secondVideo != null) {
                id = 2131296631;
              AppCompatImageView firstImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
              if (firstImage != null) {
                  id = 2131296660;
                AppCompatImageView secondImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (secondImage != null) {
                    id = 2131296688;
                  AiDrawTemplateView firstTemplate = (AiDrawTemplateView) ViewBindings.findChildViewById(view, id);
                  if (firstTemplate != null) {
                      id = 2131296689;
                    AiDrawTemplateView secondTemplate = (AiDrawTemplateView) ViewBindings.findChildViewById(view, id);
                    if (secondTemplate != null) {
                        id = 2131296695;
                      AppCompatImageView thirdImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                      if (thirdImage != null) {
                          id = 2131296696;
                        AppCompatImageView fourthImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                        if (fourthImage != null) {
                            id = 2131296785;
                          // This container and the next one are required but are not stored in the
                          // binding.
                          if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) != null) {
                              id = 2131297095;
                            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) != null) {
                                id = 2131297136;
                              AppCompatRobotoMediumTextView titleText = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, id);
                              if (titleText != null) {
                                  id = 2131297170;
                                // Presence-only check; this text view is not kept.
                                if ((AppCompatTextView) ViewBindings.findChildViewById(view, id) != null) {
                                    id = 2131297205;
                                  AppCompatRobotoTextView firstTips = (AppCompatRobotoTextView) ViewBindings.findChildViewById(view, id);
                                  if (firstTips != null) {
                                      id = 2131297206;
                                    AppCompatRobotoTextView secondTips = (AppCompatRobotoTextView) ViewBindings.findChildViewById(view, id);
                                    if (secondTips != null) {
                                        id = 2131297215;
                                      // This is the last required view, and it is also checked
                                      // only for presence before the binding is built.
                                      if ((AppCompatTextView) ViewBindings.findChildViewById(view, id) != null) {
                                          // The root is cast to ConstraintLayout, and the thirteen
                                          // kept views follow in constructor order: two
                                          // containers, two videos, two images, two templates, two
                                          // more images, the title and two tips texts.
                                          return new ActivityAiSaveSuccessBinding((ConstraintLayout) view,
                                            firstContainer, secondContainer, firstVideo, secondVideo,
                                            firstImage, secondImage, firstTemplate, secondTemplate,
                                            thirdImage, fourthImage, titleText, firstTips, secondTips);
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
                }
              }
            }
          }
        }
      }

    // Reached when any check above fails; id holds the id of the failed lookup, for example the
    // second container's id when only that view is absent.
    final var s = "Missing required view with ID: ";
      var resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException(s.concat(resourceName));
  }
}
