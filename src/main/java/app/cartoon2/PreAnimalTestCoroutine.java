package app.cartoon2;

import coroutine.CoroutineContinuation;
import intrinsics.SuspendState;
import coroutineimpl.SuspendBlock;

import result.Results;

import com.torvitec.video.module.funcPre.PreAnimalTestFragment;

import concurrent.CoroutineLauncher;
import concurrent.LaunchScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * On start, this launches the load coroutine in the scope it was given and finishes at once,
 * without suspending.
 */
public final class PreAnimalTestCoroutine extends SuspendBlock implements Function2 {
  public Object scope;
    public final PreAnimalTestFragment fragment;

  public PreAnimalTestCoroutine(CoroutineContinuation continuation, PreAnimalTestFragment preAnimalTestFragment) {
    super(2, continuation);
    this.fragment = preAnimalTestFragment;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
    // A failed result is rethrown before any work is done.
    Results.throwOnFailure(obj);
      // Uses the scope set in create(); the child runs independently of this block's completion.
      CoroutineLauncher.launch((LaunchScope) this.scope, null, new PreAnimalLoadCoroutine(null, this.fragment), 3);
      return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object scopeArg, Object continuation) {
      LaunchScope launchScope = (LaunchScope) scopeArg;
        // invoke always works on a fresh copy made by create(), so this instance's own scope field
        // is never read here.
        return ((PreAnimalTestCoroutine) create((CoroutineContinuation) continuation, launchScope)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final CoroutineContinuation create(CoroutineContinuation completion, Object obj) {
      PreAnimalTestCoroutine preAnimalTestCoroutine = new PreAnimalTestCoroutine(completion, this.fragment);
      // The scope must be stored before invokeSuspend runs, because that is where it is read.
      preAnimalTestCoroutine.scope = obj;
      return preAnimalTestCoroutine;
  }
}
