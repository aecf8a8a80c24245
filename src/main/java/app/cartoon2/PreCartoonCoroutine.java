/*
 * Suspend lambda that, when run, launches FragmentStateWaiter for the fragment as a child of the
 * scope it received, then returns at once without awaiting it. Calling invoke makes a fresh
 * instance through create, which stores the scope, and then runs invokeSuspend, which launches in
 * that stored scope. The scope field must be set before invokeSuspend runs. The waiter therefore
 * keeps running after this lambda has completed.
 */
package app.cartoon2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import com.torvitec.video.module.funcPre.PreCartoonFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class PreCartoonCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Assigned only in create. invokeSuspend casts it to CoroutineScope.
   */
  public Object scope;
    public final PreCartoonFragment fragment;

  public PreCartoonCoroutine(Continuation continuation, PreCartoonFragment preCartoonFragment) {
    super(2, continuation);
    this.fragment = preCartoonFragment;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // Rethrows when resumed with a failure result.
    ResultKt.throwOnFailure(obj);
      BuildersKt.launch((CoroutineScope) this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FragmentStateWaiter(this.fragment));
      return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object scopeArg, Object continuation) {
      CoroutineScope launchScope = (CoroutineScope) scopeArg;
        // Each invocation builds a separate instance, so concurrent calls do not share a scope.
        return ((PreCartoonCoroutine) create(launchScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation create(Object obj, Continuation completion) {
      PreCartoonCoroutine preCartoonCoroutine = new PreCartoonCoroutine(completion, this.fragment);
      preCartoonCoroutine.scope = obj;
      return preCartoonCoroutine;
  }
}
