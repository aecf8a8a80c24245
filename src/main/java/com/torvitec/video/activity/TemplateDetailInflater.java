/*
 * Inflates the template-detail layout and wraps it in an ActivityTemplateDetailBinding, serving as
 * a Kotlin function reference to ActivityTemplateDetailBinding.inflate through the shared
 * INSTANCE. Seventeen children are looked up by id in a fixed order, each lookup nested inside the
 * previous one's success. The first absent child stops the chain, and the code after the nest
 * throws a NullPointerException naming it. Thirteen found children and the root become binding
 * fields; the other four are checked for presence only.
 */
package com.torvitec.video.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import databinding.ActivityTemplateDetailBinding;

import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;
import com.torvitec.video.utils.OverScrollRecyclerView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class TemplateDetailInflater extends FunctionReferenceImpl implements Function1 {
   /**
    * Single shared reference; arity 1 and the signature describe inflate taking a LayoutInflater.
    */
   public static final TemplateDetailInflater INSTANCE = new TemplateDetailInflater(1, ActivityTemplateDetailBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityTemplateDetailBinding;", 0);

   @Override
   public final Object invoke(Object o) {
      // No parent and attachToRoot false, so the root is returned unattached and the caller must
      // attach it.
      View view = ((LayoutInflater) o).inflate(2131492925, null, false);
      // id of the view being looked up, reported if it is missing
      int id = 2131296382;
      // Each step sets id before its lookup, so when a lookup returns null, id already names that
      // view.
      ConstraintLayout layout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296382);
      if (layout != null) {
         id = 2131296383;
         ConstraintLayout layout1 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296383);
         if (layout1 != null) {
            id = 2131296479;
            ConstraintLayout layout2 = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296479);
            if (layout2 != null) {
               id = 2131296671;
               AppCompatImageView imageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296671);
               if (imageView != null) {
                  id = 2131296712;
                  ImageView imageView1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296712);
                  if (imageView1 != null) {
                     id = 2131296744;
                     // This image view and the next are checked for presence only and are not
                     // stored.
                     if ((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296744) != null) {
                        id = 2131296750;
                        if ((AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296750) != null) {
                           id = 2131296935;
                           ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296935);
                           if (progressBar != null) {
                              id = 2131296943;
                              // A cast fails with ClassCastException, not the missing-view error,
                              // when a view exists under the id but has another type.
                              OverScrollRecyclerView recyclerView = (OverScrollRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296943);
                              if (recyclerView != null) {
                                 id = 2131297110;
                                 AppCompatRobotoTextView textView = (AppCompatRobotoTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297110);
                                 if (textView != null) {
                                    id = 2131297134;
                                    // Presence check only.
                                    if ((AppCompatRobotoMediumTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297134) != null) {
                                       id = 2131297157;
                                       AppCompatRobotoTextView textView1 = (AppCompatRobotoTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297157);
                                       if (textView1 != null) {
                                          id = 2131297198;
                                          AppCompatRobotoMediumTextView textView2 = (AppCompatRobotoMediumTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297198);
                                          if (textView2 != null) {
                                             id = 2131297204;
                                             TextView textView3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297204);
                                             if (textView3 != null) {
                                                id = 2131297207;
                                                AppCompatTextView textView4 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297207);
                                                if (textView4 != null) {
                                                   id = 2131297215;
                                                   AppCompatRobotoMediumTextView textView5 = (AppCompatRobotoMediumTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297215);
                                                   if (textView5 != null) {
                                                      id = 2131297227;
                                                      // Last lookup; it is also a presence check only.
                                                      if ((AppCompatRobotoMediumTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297227) != null) {
                                                         // Arguments must follow the binding constructor's
                                                         // order: root, three layouts, two images, progress
                                                         // bar, list, then six text views.
                                                         return new ActivityTemplateDetailBinding((ConstraintLayout) view, layout, layout1, layout2, imageView, imageView1, progressBar, recyclerView, textView, textView1, textView2, textView3, textView4, textView5);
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

      // Reached only after a failed lookup; getResourceName turns the recorded id into the name
      // shown in the message.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Forwards the reference metadata to FunctionReferenceImpl; flags is 0 for INSTANCE.
    */
   public TemplateDetailInflater(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
