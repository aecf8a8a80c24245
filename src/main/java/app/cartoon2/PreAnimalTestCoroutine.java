/*
 * Suspend lambda that, when run, launches PreAnimalLoadCoroutine as a child of the scope it was
 * invoked with, then returns at once without waiting for it. Invoking it goes through create,
 * which builds a fresh instance and stores the scope, and then through invokeSuspend, which reads
 * that scope. The scope must therefore be set before invokeSuspend runs. Because the child is
 * never awaited, this lambda finishes before the load work does.
 */
package app.cartoon2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import com.torvitec.video.module.funcPre.PreAnimalTestFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class PreAnimalTestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Set only by create. invokeSuspend casts it to CoroutineScope, so it must hold one by then.
   */
  public Object scope;
    public final PreAnimalTestFragment fragment;

  public PreAnimalTestCoroutine(Continuation continuation, PreAnimalTestFragment preAnimalTestFragment) {
    super(2, continuation);
    this.fragment = preAnimalTestFragment;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows if the coroutine was resumed with a failure result.
    ResultKt.throwOnFailure(obj);
      BuildersKt.launch((CoroutineScope) this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreAnimalLoadCoroutine(this.fragment));
      return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object scopeArg, Object continuation) {
      CoroutineScope launchScope = (CoroutineScope) scopeArg;
        // Each call creates a new instance bound to this scope and continuation, then runs its
        // body.
        return ((PreAnimalTestCoroutine) create(launchScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object obj, Continuation completion) {
      PreAnimalTestCoroutine preAnimalTestCoroutine = new PreAnimalTestCoroutine(completion, this.fragment);
      preAnimalTestCoroutine.scope = obj;
      return preAnimalTestCoroutine;
  }
}
