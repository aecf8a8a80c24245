package app.ai.figure;

import app.outcome.ResultChecks;

import app.intrinsics.SuspendState;

import coroutine.CoroutineContinuation;

import app.continuation.CoroutineBlock;

import app.scope.CoroutineLauncher;
import app.scope.CoroutineScope2;

import com.torvitec.video.module.ai.figure.AIFigure2Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Launches the screen's five observer coroutines into the scope it is invoked with; invokeSuspend
 * never suspends itself.
 */
public final class StartObserversCoroutine extends CoroutineBlock implements Function2 {
    public final AIFigure2Activity activity;
    /**
     * Set by create to the receiving scope, and it must be a CoroutineScope2 before invokeSuspend
     * runs.
     */
    public Object scope;

    public StartObserversCoroutine(CoroutineContinuation coroutineContinuation, AIFigure2Activity aIFigure2Activity) {
        super(2, coroutineContinuation);
        this.activity = aIFigure2Activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) this.scope;
        AIFigure2Activity aIFigure2Activity = this.activity;
        // Separate launches let all five run side by side; collecting them one after another in
        // this block would wait on each in turn.
        CoroutineLauncher.launch(coroutineScope2, null, new ListObserverCoroutine(null, aIFigure2Activity), 3);
        CoroutineLauncher.launch(coroutineScope2, null, new PairObserverCoroutine(null, aIFigure2Activity), 3);
        CoroutineLauncher.launch(coroutineScope2, null, new ResultObserverCoroutine(null, aIFigure2Activity), 3);
        CoroutineLauncher.launch(coroutineScope2, null, new ScaleObserverCoroutine(null, aIFigure2Activity), 3);
        CoroutineLauncher.launch(coroutineScope2, null, new StateObserverCoroutine(null, aIFigure2Activity), 3);
        return Unit.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) obj;
        return ((StartObserversCoroutine) create((CoroutineContinuation) obj2, coroutineScope2)).invokeSuspend(Unit.a);
    }

    /**
     * Each invocation gets a fresh instance that carries its own scope, so repeated starts share
     * no state.
     */
    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object obj) {
        StartObserversCoroutine startObserversCoroutine = new StartObserversCoroutine(coroutineContinuation, this.activity);
        startObserversCoroutine.scope = obj;
        return startObserversCoroutine;
    }
}
