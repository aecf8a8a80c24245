/*
 * Suspend lambda whose body only rethrows a failed resume result and returns Unit. invoke builds a
 * fresh instance through create and runs it with Unit. create always passes arity 2, whatever
 * arity this instance was built with, and ignores its value argument.
 */
package app.gif.ui;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public EmptyContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object completion) {
        return ((EmptyContinuation) create(p1, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new EmptyContinuation(2, completion);
    }

    @Override
    public final Object invokeSuspend(Object parameter) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(parameter);
        return Unit.INSTANCE;
    }
}
