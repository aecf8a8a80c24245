/*
 * A suspend lambda of two arguments. invoke makes a fresh instance through create, stores the
 * scope in it and runs invokeSuspend with Unit. The body never suspends.
 */
package app.constellation;

import com.torvitec.video.module.constellation.ConstellationActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Starts the first photo's detection in the scope it receives; ConstellationResultHandler starts
 * the second photo's once the first succeeds.
 */
public final class ConstellationStartContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ConstellationActivity activity;

    /**
     * Set only by create. invokeSuspend casts it to CoroutineScope, so it is null on an instance
     * built directly by the constructor.
     */
    public Object scope;

    public ConstellationStartContinuation(ConstellationActivity constellationActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = constellationActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ConstellationStartContinuation constellationStartContinuation = new ConstellationStartContinuation(this.activity, continuation);
        constellationStartContinuation.scope = obj;
        return constellationStartContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any detection is launched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
        ConstellationActivity constellationActivity = this.activity;
        // Launched as a child of the received scope, so cancelling that scope also cancels the
        // detection. This body returns without waiting for it.
        BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new DetectLocalFile(constellationActivity).invoke(scope, cont));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope2 = (CoroutineScope) obj;
        // The continuation argument becomes the completion of the new instance.
        return ((ConstellationStartContinuation) create(coroutineScope2, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
