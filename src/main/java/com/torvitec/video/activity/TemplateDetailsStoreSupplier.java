/*
 * Zero-argument lambda that returns one view-model source of a TemplateDetailsActivity, picked by
 * kind: 0 gives the default factory, 1 the ViewModelStore, and any other value the default
 * creation extras.
 */
package com.torvitec.video.activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class TemplateDetailsStoreSupplier extends Lambda implements Function0 {
   public final int kind;
   public final TemplateDetailsActivity action;

   public TemplateDetailsStoreSupplier(TemplateDetailsActivity activity, int kind) {
      // Arity 0 for Lambda, matching Function0.
      super(0);
      this.kind = kind;
      this.action = activity;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return this.action.getDefaultViewModelProviderFactory();
         case 1:
            return this.action.getViewModelStore();
         default:
            return this.action.getDefaultViewModelCreationExtras();
      }
   }
}
