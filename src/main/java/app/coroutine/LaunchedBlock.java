/*
 * Message that bundles a suspend block with the state, pending result and coroutine context it
 * runs with. The constructor casts the block to SuspendLambda, so any other Function2 throws a
 * ClassCastException.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import job.PendingResult;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class LaunchedBlock extends Message {
    public final SuspendLambda block;
    public final PendingResult scope;
    public final AIFigure2ViewModel state;
    public final CoroutineContext context;

    public LaunchedBlock(Function2 function2, PendingResult pendingResult, AIFigure2ViewModel state, CoroutineContext coroutineContext) {
        this.block = (SuspendLambda) function2;
        this.scope = pendingResult;
        this.state = state;
        this.context = coroutineContext;
    }
}
