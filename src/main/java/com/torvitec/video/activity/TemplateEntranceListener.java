/*
 * Reacts to entrance lifecycle events for a TemplateDetailsActivity by posting work with
 * runOnUiThread, so each response runs on the UI thread. Start posts TemplateDetailsTask with 5.
 * Error, skip and unavailable post TemplateDetailsUiTask with 1, timeout with 2 and close with 0,
 * and each of these dismisses loading before invoking the callback. Shown posts a DispatchRunnable
 * with 22. Every posted task that takes the callback and weak reference gets the same ones.
 */
package com.torvitec.video.activity;

import java.lang.ref.WeakReference;

import entrance.EntranceListener;

import event.CloseEvent;
import event.ErrorEvent;
import event.ShowEvent;
import event.SkipEvent;
import event.StartEvent;
import event.TimeoutEvent;

import app.constellation.DispatchRunnable;

public final class TemplateEntranceListener extends EntranceListener {
   public final TemplateDetailsActivity activity;
   public final TemplateDetailsCallback callback;
   public final WeakReference reference;

   public TemplateEntranceListener(TemplateDetailsActivity activity, TemplateDetailsCallback callback, WeakReference reference) {
      super(9, "@@@TemplateEntrance");
      this.activity = activity;
      this.callback = callback;
      this.reference = reference;
   }

   @Override
   public final void onStart(StartEvent event) {
      TemplateDetailsActivity activity = this.activity;
      // runOnUiThread runs the task at once when already on the UI thread and otherwise queues it.
      activity.runOnUiThread(new TemplateDetailsTask(activity, 5));
   }

   @Override
   public final void onError(ErrorEvent event) {
      TemplateDetailsActivity activity = this.activity;
      activity.runOnUiThread(new TemplateDetailsUiTask(activity, this.callback, this.reference, 1));
   }

   @Override
   public final void onTimeout(TimeoutEvent event) {
      TemplateDetailsActivity activity = this.activity;
      activity.runOnUiThread(new TemplateDetailsUiTask(activity, this.callback, this.reference, 2));
   }

   @Override
   public final void onSkipped(SkipEvent event) {
      TemplateDetailsActivity activity = this.activity;
      activity.runOnUiThread(new TemplateDetailsUiTask(activity, this.callback, this.reference, 1));
   }

   @Override
   public final void onShown(ShowEvent event) {
      // Shown hands only the callback and reference to DispatchRunnable, without the activity.
      DispatchRunnable runnable = new DispatchRunnable(22, this.callback, this.reference);
      this.activity.runOnUiThread(runnable);
   }

   @Override
   public final void onUnavailable(SkipEvent event) {
      TemplateDetailsActivity activity = this.activity;
      activity.runOnUiThread(new TemplateDetailsUiTask(activity, this.callback, this.reference, 1));
   }

   @Override
   public final void onClosed(CloseEvent event) {
      TemplateDetailsActivity activity = this.activity;
      activity.runOnUiThread(new TemplateDetailsUiTask(activity, this.callback, this.reference, 0));
   }
}
