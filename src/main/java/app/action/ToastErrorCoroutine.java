/*
 * Three-argument coroutine body that ignores its first two arguments and uses only the
 * continuation. invokeSuspend first rethrows any failure carried in the result and then runs the
 * action for its variant. invoke builds a new instance for each call instead of reusing this one.
 */
package app.action;

import kotlin.ResultKt;

import toast.ToastUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ToastErrorCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   // Only variant 3 shows a toast; the others just finish
   public final int variant;

   public ToastErrorCoroutine(int arity, Continuation cont, int variant) {
      super(arity, cont);
      this.variant = variant;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      switch(this.variant) {
      case 0:
         ResultKt.throwOnFailure($result);
         return Unit.INSTANCE;
      case 1:
         ResultKt.throwOnFailure($result);
         return Unit.INSTANCE;
      case 2:
         ResultKt.throwOnFailure($result);
         return Unit.INSTANCE;
      case 3:
         ResultKt.throwOnFailure($result);
         ToastUtils.show(2131821177);
         return Unit.INSTANCE;
      default:
         ResultKt.throwOnFailure($result);
         return Unit.INSTANCE;
      }
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      Continuation cont = (Continuation)p3;
      switch(this.variant) {
      case 0:
         // Arity 3 matches Function3, and the variant is copied so the new instance behaves like
         // this one.
         return (new ToastErrorCoroutine(3, cont, 0)).invokeSuspend(Unit.INSTANCE);
      case 1:
         return (new ToastErrorCoroutine(3, cont, 1)).invokeSuspend(Unit.INSTANCE);
      case 2:
         return (new ToastErrorCoroutine(3, cont, 2)).invokeSuspend(Unit.INSTANCE);
      case 3:
         return (new ToastErrorCoroutine(3, cont, 3)).invokeSuspend(Unit.INSTANCE);
      default:
         // Any variant outside 0 to 3 becomes variant 4, which reaches the default branch and only
         // checks the result.
         return (new ToastErrorCoroutine(3, cont, 4)).invokeSuspend(Unit.INSTANCE);
      }
   }
}
