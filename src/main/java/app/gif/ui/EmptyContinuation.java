package app.gif.ui;

import runtime.ResultKt;

import continuation.SuspendLambda;
import coroutine.CoroutineContinuation;
import intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that does nothing except rethrow a failed result. Otherwise it completes with
 * Unit.
 */
public final class EmptyContinuation extends SuspendLambda implements Function2 {

    public EmptyContinuation(int arity, CoroutineContinuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object completion) {
        return ((EmptyContinuation) create((CoroutineContinuation) completion, p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation completion, Object value) {
        // Copies always use arity 2, whatever arity built this instance.
        return new EmptyContinuation(2, completion);
    }

    @Override
    public final Object invokeSuspend(Object parameter) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(parameter);
        return Unit.INSTANCE;
    }
}
