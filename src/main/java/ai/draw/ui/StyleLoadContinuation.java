package ai.draw.ui;

import app.aging.ActionStateHandler;
import continuation.SuspendContinuation;
import coroutine.CoroutineContinuation;
import flows.FlowCollector2;
import results.ResultState;

public final class StyleLoadContinuation extends SuspendContinuation {
    public Object lastValue;
    public ResultState state;
    public FlowCollector2 collector;
    public Object argument;
    public int label;
    public final ActionStateHandler body;

    public StyleLoadContinuation(ActionStateHandler body, CoroutineContinuation completion) {
        super(completion);
        this.body = body;
    }

    @Override
    public final Object invokeSuspend(Object argument) {
        this.argument = argument;
        // Setting the top bit of label marks this continuation as resumed; the value travels in
        // argument, since handleState receives null as its first parameter.
        label |= Integer.MIN_VALUE;
        return body.handleState(null, this);
    }
}
