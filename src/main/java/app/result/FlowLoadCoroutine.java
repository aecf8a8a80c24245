/*
 * Starts the host's progress loop. A ticker flow is produced on the default dispatcher, errors go
 * to ErrorHandlingLambda, and ProgressCoroutine turns each tick into a progress update on the main
 * dispatcher. The running Job is stored in host.loadJob only after cancelLoadJob has been called.
 */
package app.result;

import kotlin.ResultKt;

import app.priteto.ErrorHandlingLambda;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import util2.TickerFlowBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.dialog.FlowCatch;
import kotlinx.coroutines.Dispatchers;

public final class FlowLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    public Object value;
    public final BaseResultActivity host;

    public FlowLoadCoroutine(final Continuation completion, final BaseResultActivity host) {
        super(2, completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final CoroutineScope coroutineScope = (CoroutineScope) this.value;
        final int baseFlag = BaseResultActivity.BASE_FLAG;
        final BaseResultActivity host = this.host;
        host.cancelLoadJob();
        // 30 is also the divisor that ProgressCoroutine uses, so a count of 30 maps to 100
        // percent.
        final TickerFlowBlock tickerFlowBlock = new TickerFlowBlock(30, null);
        final Flow tickerFlow = FlowKt.flowOn(FlowKt.flow(tickerFlowBlock), Dispatchers.getDefault());
        final ErrorHandlingLambda errorHandlingLambda = new ErrorHandlingLambda(null, host, 4);
        final Flow handledFlow = FlowCatch.catchErrors(tickerFlow, errorHandlingLambda);
        final ProgressCoroutine progressCoroutine = new ProgressCoroutine(null, host);
        final Flow progressFlow = FlowKt.onEach(handledFlow, progressCoroutine);
        final EmptyCoroutine emptyCoroutine = new EmptyCoroutine(2, null);
        // The outer flowOn(Main) applies only to operators above it that have no context of their
        // own. So catch, onEach and onStart run on the main thread while the ticker stays on
        // Default. launchIn ties the job to the scope received in create.
        host.loadJob = FlowKt.launchIn(FlowKt.flowOn(FlowKt.onStart(progressFlow, emptyCoroutine), Dispatchers.getMain()), coroutineScope);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(final Object o, final Object completion) {
        final CoroutineScope coroutineScope = (CoroutineScope) o;
        return ((FlowLoadCoroutine) this.create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        final FlowLoadCoroutine flowLoadCoroutine = new FlowLoadCoroutine(completion, this.host);
        // The scope handed to invoke is kept here and read back as the CoroutineScope in
        // invokeSuspend.
        flowLoadCoroutine.value = value;
        return flowLoadCoroutine;
    }
}
