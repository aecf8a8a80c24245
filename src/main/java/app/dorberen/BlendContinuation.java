package app.dorberen;

import app.result2.Result;

/**
 * Saved state for CombineStateMapper; emitter and input keep values across suspension.
 */
public final class BlendContinuation extends K8.c_2 {
    public Result emitter;
    public Object input;
    public final CombineStateMapper body;
    public int label;
    public Object result;

    public BlendContinuation(CombineStateMapper videoUploadCollector, I8.a_2 completion) {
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
