package app.coroutine;

import continuation.Continuation2;

/**
 * Suspension frame for outer.reloadState.
 */
public final class ContinuationH extends Continuation2 {
    public final DataStoreFactory outer;
    public Object result;
    public int label;
    public DataStoreFactory owner;

    public ContinuationH(DataStoreFactory dataStoreFactory, Continuation2 continuation2) {
        super(continuation2);
        this.outer = dataStoreFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks re-entry, so reloadState resumes at the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.outer.reloadState(this);
    }
}
