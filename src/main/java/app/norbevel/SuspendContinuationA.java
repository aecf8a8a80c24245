package app.norbevel;

import continuation.Continuation2;

import coroutine.CoroutineContinuation;

import state.Result;

public final class SuspendContinuationA extends Continuation2 {
    public Object event;
    public int label;
    public final CombineStateCollector owner;
    public Object result;
    public Object resultValue;
    public Object error;
    public Result editorState;

    public SuspendContinuationA(CombineStateCollector combineStateCollector, CoroutineContinuation coroutineContinuation) {
        super(coroutineContinuation);
        this.owner = combineStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // The sign bit marks a resume, so emit continues from the saved label. The value is null
        // because the state lives here.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
