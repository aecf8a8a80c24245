package ad.loader;

import X6.v0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AdLoadCoroutine extends K8.i_2
        implements Function2 {

    @Override
    public final Object C(Object obj) {
        // C always returns Unit.INSTANCE and never the suspended marker, so it completes in one
        // call.
        J8.a_2 suspended = J8.a_2.COROUTINE_SUSPENDED;
        v0_2.G(obj);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj).intValue();
        I8.a_2 continuation = (I8.a_2) obj2;
        // Each call builds a new instance bound to the given continuation and runs it with Unit.
        return new AdLoadCoroutine(2, continuation).C(Unit.INSTANCE);
    }

    @Override
    public final I8.a_2 x(I8.a_2 continuation, Object obj) {
        return new AdLoadCoroutine(2, continuation);
    }

    public AdLoadCoroutine(int i, I8.a_2 continuation) {
        super(i, continuation);
    }
}
