package app.cartoon2;

import coroutine.CoroutineContinuation;
import intrinsics.SuspendState;
import coroutineimpl.SuspendBlock;

import result.Results;

import com.torvitec.video.module.funcPre.PreCartoonFragment;

import concurrent.CoroutineLauncher;
import concurrent.LaunchScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * On start, this launches the state waiter in the given scope and completes at once, never
 * suspending itself.
 */
public final class PreCartoonCoroutine extends SuspendBlock implements Function2 {
  public Object scope;
    public final PreCartoonFragment fragment;

  public PreCartoonCoroutine(CoroutineContinuation continuation, PreCartoonFragment preCartoonFragment) {
    super(2, continuation);
    this.fragment = preCartoonFragment;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
    // A failed result is rethrown before the waiter is launched.
    Results.throwOnFailure(obj);
      // The scope comes from create(). The launched job is not awaited, so this block ends first.
      CoroutineLauncher.launch((LaunchScope) this.scope, null, new FragmentStateWaiter(null, this.fragment), 3);
      return Unit.INSTANCE;
  }

  @Override
  public final Object invoke(Object scopeArg, Object continuation) {
      LaunchScope launchScope = (LaunchScope) scopeArg;
        // Every invoke runs a fresh copy from create(), never this instance.
        return ((PreCartoonCoroutine) create((CoroutineContinuation) continuation, launchScope)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final CoroutineContinuation create(CoroutineContinuation completion, Object obj) {
      PreCartoonCoroutine preCartoonCoroutine = new PreCartoonCoroutine(completion, this.fragment);
      // invokeSuspend reads the scope, so it has to be set here first.
      preCartoonCoroutine.scope = obj;
      return preCartoonCoroutine;
  }
}
