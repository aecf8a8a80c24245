package app.result;

import X6.v0_2;

import app.priteto.ErrorHandlingLambda;

import la.P_2;
import la.V_2;

import util2.TickerFlowBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Builds the progress flow and launches it in the scope received as value.
 */
public final class FlowLoadCoroutine extends K8.i_2 implements Function2
{
    public Object value;
    public final BaseResultActivity host;

    public FlowLoadCoroutine(final I8.a_2 completion, final BaseResultActivity host) {
        super(2, completion);
        this.host = host;
    }

    @Override
    public final Object C(final Object o) {
        final J8.a_2 coroutineSuspended = J8.a_2.COROUTINE_SUSPENDED;
        v0_2.G(o);
        final ia.w_2 coroutineScope = (ia.w_2) this.value;
        final int baseFlag = BaseResultActivity.BASE_FLAG;
        final BaseResultActivity host = this.host;
        // Called before the new job is built. loadJob is overwritten below, so without this call
        // the earlier job would lose its only reference here.
        host.cancelLoadJob();
        // The 30 here is the same number as the divisor in ProgressCoroutine.
        final TickerFlowBlock tickerFlowBlock = new TickerFlowBlock(30, null);
        final la.h_2 tickerFlow = V_2.q(new P_2(tickerFlowBlock), ia.F_2.a);
        final ErrorHandlingLambda errorHandlingLambda = new ErrorHandlingLambda(null, host, 4);
        final la.p_2 handledFlow = new la.p_2(tickerFlow, errorHandlingLambda);
        final ProgressCoroutine progressCoroutine = new ProgressCoroutine(null, host);
        final la.r_2 progressFlow = new la.r_2(handledFlow, progressCoroutine);
        final EmptyCoroutine emptyCoroutine = new EmptyCoroutine(2, null);
        // Layers from inside out: ticker, error handler, progress step per item, then the empty
        // start action. loadJob keeps the launched job so it can be cancelled later.
        host.loadJob = V_2.t(V_2.q(new la.r_2(emptyCoroutine, progressFlow), na.o_2.a), coroutineScope);
        return Unit.INSTANCE;
    }

    @Override
    public final Object w(final Object o, final Object completion) {
        final ia.w_2 coroutineScope = (ia.w_2) o;
        return ((FlowLoadCoroutine) this.x((I8.a_2) completion, coroutineScope)).C(Unit.INSTANCE);
    }

    @Override
    public final I8.a_2 x(final I8.a_2 completion, final Object value) {
        final FlowLoadCoroutine flowLoadCoroutine = new FlowLoadCoroutine(completion, this.host);
        // value carries the coroutine scope into C.
        flowLoadCoroutine.value = value;
        return flowLoadCoroutine;
    }
}
