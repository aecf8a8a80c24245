/*
 * Coroutine body invoked with an integer progress value for a sticker job. For values up to 99 it
 * updates the progress dialog through StickerAction. At 100 or above it dismisses the dialog,
 * cancels and clears the action's stickerProcessor job, shows a toast and finishes the activity.
 * invoke unboxes the first argument, and create stores it in a new instance's progress field
 * before invokeSuspend reads it.
 */
package app.action;

import kotlin.ResultKt;

import androidx.fragment.app.FragmentActivity;

import toast.ToastUtils;
import app.dialog.ProgressDialog;
import com.torvitec.video.module.action.StickerAction;

import kotlinx.coroutines.Job;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StickerApplyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public int progress;
   public final StickerAction stickerAction;
   public final ProgressDialog progressDialog;
   public final FragmentActivity fragment;

   public StickerApplyCoroutine(Continuation cont, StickerAction stickerAction, ProgressDialog progressDialog, FragmentActivity fragment) {
      super(2, cont);
      this.stickerAction = stickerAction;
      this.progressDialog = progressDialog;
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      int it = this.progress;
      ProgressDialog progressDialog = this.progressDialog;
      StickerAction stickerAction = this.stickerAction;
      // At the boundary, 99 still updates while 100 takes the finishing branch. Negative values
      // also only update.
      if(it <= 99) {
         StickerAction.updateProgress(stickerAction, it, progressDialog);
      } else {
         // Finished: close the dialog, stop the job and leave the screen
         StickerAction.dismissDialog(stickerAction, progressDialog);
         Job processor = stickerAction.stickerProcessor;
         if(processor != null) {
            // A null cause makes kotlinx.coroutines use its default CancellationException.
            processor.cancel((java.util.concurrent.CancellationException) null);
         }

         // Clearing the field means a second value of 100 or more skips the cancel, because the
         // job reference is already null.
         stickerAction.stickerProcessor = null;
         ToastUtils.show(2131820616);
         this.fragment.finish();
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object var1, Object var2) {
      // A first argument that is not a Number throws ClassCastException here.
      int value = ((Number)var1).intValue();
      return ((StickerApplyCoroutine)this.create(value, (Continuation)var2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      StickerApplyCoroutine coroutine = new StickerApplyCoroutine(completion, this.stickerAction, this.progressDialog, this.fragment);
      coroutine.progress = ((Number)value).intValue();
      return coroutine;
   }
}
