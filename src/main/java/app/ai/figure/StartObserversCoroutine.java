/*
 * Starts the activity's five observers as sibling coroutines in the scope given to create:
 * ListObserverCoroutine, PairObserverCoroutine, ResultObserverCoroutine, ScaleObserverCoroutine
 * and StateObserverCoroutine, each given the activity. The body only launches them and returns at
 * once. Each observer keeps running as a child of that scope until the scope is cancelled. They
 * run concurrently, so launch order does not make one wait for another.
 */
package app.ai.figure;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import com.torvitec.video.module.ai.figure.AIFigure2Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class StartObserversCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AIFigure2Activity activity;
    public Object scope;

    public StartObserversCoroutine(Continuation coroutineContinuation, AIFigure2Activity aIFigure2Activity) {
        super(2, coroutineContinuation);
        this.activity = aIFigure2Activity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The scope comes from the field set in create, which invoke calls before running the
        // body.
        CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
        AIFigure2Activity aIFigure2Activity = this.activity;
        BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ListObserverCoroutine(null, aIFigure2Activity));
        BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PairObserverCoroutine(null, aIFigure2Activity));
        BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResultObserverCoroutine(null, aIFigure2Activity));
        BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScaleObserverCoroutine(null, aIFigure2Activity));
        BuildersKt.launch(coroutineScope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateObserverCoroutine(null, aIFigure2Activity));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope2 = (CoroutineScope) obj;
        return ((StartObserversCoroutine) create(coroutineScope2, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        StartObserversCoroutine startObserversCoroutine = new StartObserversCoroutine(coroutineContinuation, this.activity);
        // The receiver scope is stored so that the launches in invokeSuspend attach to it rather
        // than to a new scope.
        startObserversCoroutine.scope = obj;
        return startObserversCoroutine;
    }
}
