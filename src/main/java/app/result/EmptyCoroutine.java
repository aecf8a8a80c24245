package app.result;

import X6.v0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Start action for the load flow in FlowLoadCoroutine. It returns Unit and emits nothing.
 */
public final class EmptyCoroutine extends K8.i_2 implements Function2
{
    public EmptyCoroutine(final int arity, final I8.a_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object C(final Object o) {
        final J8.a_2 coroutineSuspended = J8.a_2.COROUTINE_SUSPENDED;
        v0_2.G(o);
        return Unit.INSTANCE;
    }

    @Override
    public final Object w(final Object o, final Object completion) {
        final la.i_2 flowCollector = (la.i_2) o;
        return ((EmptyCoroutine) this.x((I8.a_2) completion, flowCollector)).C(Unit.INSTANCE);
    }

    @Override
    public final I8.a_2 x(final I8.a_2 completion, final Object o) {
        // The class holds no state, so x needs only a fresh instance with arity 2.
        return new EmptyCoroutine(2, completion);
    }
}
