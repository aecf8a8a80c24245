/*
 * A two-argument suspend lambda whose body only completes. invoke ignores the int value, builds a
 * fresh instance bound to the given continuation and runs it at once. invokeSuspend rethrows a
 * failed incoming result and otherwise returns Unit, so it never suspends.
 */
package ad.loader;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AdLoadCoroutine extends SuspendLambda
        implements Function2<Object, Object, Object> {

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj).intValue();
        Continuation continuation = (Continuation) obj2;
        return new AdLoadCoroutine(2, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create and invoke both pass arity 2, matching the two parameters of Function2.
        return new AdLoadCoroutine(2, continuation);
    }

    public AdLoadCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }
}
