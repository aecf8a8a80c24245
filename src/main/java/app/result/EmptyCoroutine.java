/*
 * Suspend lambda used as FlowLoadCoroutine's onStart action. It does nothing except rethrow a
 * failed resume result and finish with Unit.
 */
package app.result;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmptyCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public EmptyCoroutine(final int arity, final Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(final Object o, final Object completion) {
        // The receiver must be a FlowCollector or the cast throws ClassCastException. It is not
        // kept, because create builds a fresh instance that ignores it.
        final FlowCollector flowCollector = (FlowCollector) o;
        return ((EmptyCoroutine) this.create(flowCollector, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation completion) {
        return new EmptyCoroutine(2, completion);
    }
}
