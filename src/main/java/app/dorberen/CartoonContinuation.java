package app.dorberen;

import app.aging.ActionStateHandler;

/**
 * Saved state for a suspending call on ActionStateHandler; it keeps no locals besides label and
 * result.
 */
public final class CartoonContinuation extends K8.c_2 {
    public final ActionStateHandler body;
    public int label;
    public Object result;

    public CartoonContinuation(ActionStateHandler activityReference, I8.a_2 completion) {
        super(completion);
        this.body = activityReference;
    }

    @Override
    public final Object C(Object result) {
        this.result = result;
        // The sign bit of label marks this object as being resumed, so body.a reuses it.
        this.label |= Integer.MIN_VALUE;
        return body.a(null, this);
    }
}
