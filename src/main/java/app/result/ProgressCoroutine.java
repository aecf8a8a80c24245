/*
 * Per-tick action for the host's progress loop. Each call raises the host's counter, marks the
 * host as loading and reports a percentage with one of two text resources.
 */
package app.result;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.math.MathKt;

public final class ProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final BaseResultActivity host;

    public ProgressCoroutine(final Continuation completion, final BaseResultActivity host) {
        super(2, completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final BaseResultActivity host = this.host;
        // The emitted value is ignored, and progress comes from the pre-incremented counter. The
        // float cast keeps 1/30 from truncating to 0. For example, n = 15 gives 15 / 30 * 100 =
        // 50, n = 1 gives 3.33, which rounds to 3, and any n above 30 gives more than 100.
        final int n = ++host.pendingRequestId;
        host.isLoading = true;
        host.updateProgress(MathKt.roundToInt((float) n / 30 * 100), host.isVideoResult() ? 2131821181 : 2131821176);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(final Object o, final Object completion) {
        final int intValue = ((Number) o).intValue();
        return ((ProgressCoroutine) this.create(intValue, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object o, final Continuation completion) {
        final ProgressCoroutine progressCoroutine = new ProgressCoroutine(completion, this.host);
        ((Number) o).intValue();
        return progressCoroutine;
    }
}
