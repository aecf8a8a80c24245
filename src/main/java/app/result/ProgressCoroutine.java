package app.result;

import X6.v0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Progress step for each ticker emission. The emitted int is ignored and a per-activity counter is
 * used instead.
 */
public final class ProgressCoroutine extends K8.i_2 implements Function2
{
    public final BaseResultActivity host;

    public ProgressCoroutine(final I8.a_2 completion, final BaseResultActivity host) {
        super(2, completion);
        this.host = host;
    }

    @Override
    public final Object C(final Object o) {
        final J8.a_2 coroutineSuspended = J8.a_2.COROUTINE_SUSPENDED;
        v0_2.G(o);
        final BaseResultActivity host = this.host;
        // The counter grows on every call, so the progress value is n / 30 * 100. Call 15 gives
        // 50.0, and calls past 30 give more than 100.
        final int n = ++host.pendingRequestId;
        host.isLoading = true;
        host.updateProgress(U8.b_2.a((float) n / 30 * 100), host.isVideoResult() ? 2131821181 : 2131821176);
        return Unit.INSTANCE;
    }

    @Override
    public final Object w(final Object o, final Object completion) {
        final int intValue = ((Number) o).intValue();
        // Each invocation builds a new instance through x before running C.
        return ((ProgressCoroutine) this.x((I8.a_2) completion, intValue)).C(Unit.INSTANCE);
    }

    @Override
    public final I8.a_2 x(final I8.a_2 completion, final Object o) {
        final ProgressCoroutine progressCoroutine = new ProgressCoroutine(completion, this.host);
        ((Number) o).intValue();
        return progressCoroutine;
    }
}
