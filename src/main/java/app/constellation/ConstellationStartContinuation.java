package app.constellation;

import com.torvitec.video.module.constellation.ConstellationActivity;

import concurrent.CoroutineLauncher;
import concurrent.CoroutineScope2;
import continuation.SuspendLambda;
import coroutines.Continuation;
import intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import results.ResultKt;

/**
 * Starts two independent child coroutines in the scope it receives.
 */
public final class ConstellationStartContinuation extends SuspendLambda implements Function2 {

    public final ConstellationActivity activity;

    public Object scope;

    public ConstellationStartContinuation(ConstellationActivity constellationActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = constellationActivity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        ConstellationStartContinuation constellationStartContinuation = new ConstellationStartContinuation(this.activity, continuation);
        // The scope arrives as the receiver argument and is kept for invokeSuspend.
        constellationStartContinuation.scope = obj;
        return constellationStartContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) this.scope;
        ConstellationActivity constellationActivity = this.activity;
        // Neither launch waits for the other, so both tasks run concurrently in the same scope.
        CoroutineLauncher.launch(coroutineScope2, null, new FullScreenCallback(constellationActivity, null), 3);
        CoroutineLauncher.launch(coroutineScope2, null, new AgingTask(constellationActivity, null), 3);
        // Returns at once; the launched jobs continue in the scope after this block ends.
        return Unit.a;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) obj;
        return ((ConstellationStartContinuation) create((Continuation) obj2, coroutineScope2)).invokeSuspend(Unit.a);
    }
}
