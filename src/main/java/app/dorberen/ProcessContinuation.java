package app.dorberen;

import app.result2.Result;

/**
 * Saved state for FakeVideoStateCollector; collector, emitter, input and value keep locals across
 * suspension.
 */
public final class ProcessContinuation extends K8.c_2 {
    public la.i_2 collector;
    public Result emitter;
    public Object input;
    public final FakeVideoStateCollector body;
    public int label;
    public Object result;
    public Object value;

    public ProcessContinuation(FakeVideoStateCollector videoUploadCollector, I8.a_2 completion) {
        super(completion);
        this.body = videoUploadCollector;
    }

    @Override
    public final Object C(Object result) {
        this.result = result;
        // The sign bit of label marks this object as being resumed, so body.a reuses it.
        this.label |= Integer.MIN_VALUE;
        return body.a(null, this);
    }
}
