package app.coroutine;

import continuation.Continuation2;

import jvm.ResultHolder;

/**
 * Frame for delegate.updateData. The resume value goes to result2, not result.
 */
public final class ContinuationA extends Continuation2 {
    public final DataUpdater delegate;
    public Object result;
    public int label;
    public DataStoreFactory owner;
    public Object savedState;
    public ResultHolder flow;
    public Object savedValue;
    public Object result2;

    public ContinuationA(DataUpdater updater, Continuation2 continuation2) {
        super(continuation2);
        this.delegate = updater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result2 = obj;
        // The sign bit tells updateData that this is a resume of a saved frame.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.updateData(null, this);
    }
}
