/*
 * Provides a shared function-reference singleton, INFLATER, that inflates the
 * activity_func_preview layout and wraps its root view in a ContainerBinding2 each time invoke is
 * called.
 */
package com.torvitec.video.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import app.subscribe.binding.ContainerBinding2;
import com.torvitec.video.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ActivityFuncPreviewInflater extends FunctionReferenceImpl implements Function1 {
  public static final ActivityFuncPreviewInflater INFLATER = new ActivityFuncPreviewInflater(1, ContainerBinding2.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityFuncPreviewBinding;", 0);

  public ActivityFuncPreviewInflater(int arity, Class ownerClass, String methodName, String descriptor, int flags) {
    super(arity, ownerClass, methodName, descriptor, flags);
  }

  @Override
  public final Object invoke(Object p) {
    // The layout is inflated with no parent and left unattached, so the caller decides where it
    // goes; the cast below requires the layout's root to be a FragmentContainerView.
    View inflate = ((LayoutInflater) p).inflate(R.layout.activity_func_preview, null, false);
    if (inflate != null) {
      return new ContainerBinding2((FragmentContainerView) inflate, 3);
    }
    // A null root from inflate ends in a NullPointerException naming rootView, so no binding is
    // ever built around nothing.
    throw new NullPointerException("rootView");
  }
}
