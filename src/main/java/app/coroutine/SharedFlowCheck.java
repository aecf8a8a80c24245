/*
 * Suspend predicate that compares a received state with the state captured at construction. create
 * makes a fresh instance that shares the captured state and stores the argument as currentState.
 * invoke builds that instance and runs the check at once, without suspending.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class SharedFlowCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AIFigure2ViewModel sourceState;
    public Object currentState;

    public SharedFlowCheck(AIFigure2ViewModel state, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.sourceState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        SharedFlowCheck sharedFlowCheck = new SharedFlowCheck(this.sourceState, coroutineContinuation);
        sharedFlowCheck.currentState = obj;
        return sharedFlowCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AIFigure2ViewModel state = (AIFigure2ViewModel) obj;
        SharedFlowCheck sharedFlowCheck = (SharedFlowCheck) create(state, (Continuation) obj2);
        return sharedFlowCheck.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before any comparison.
        ResultKt.throwOnFailure(obj);
        AIFigure2ViewModel current = (AIFigure2ViewModel) this.currentState;
        AIFigure2ViewModel source = this.sourceState;
        // Returns true only when the captured state is neither UninitializedState nor FinalState
        // and is the same object as the current state. Two separate but equal instances give
        // false.
        return (((!(source instanceof UninitializedState) && !(source instanceof FinalState)) ? false : true) || current != source) ? false : true;
    }
}
