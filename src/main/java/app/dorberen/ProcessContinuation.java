/*
 * Holds the suspended state of FakeVideoStateCollector.emit: result records what it was resumed
 * with, label the resume point, and collector, emitter, input and value are slots for emit itself.
 */
package app.dorberen;

import app.result2.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProcessContinuation extends ContinuationImpl {
    public FlowCollector collector;
    public Result emitter;
    public Object input;
    public final FakeVideoStateCollector body;
    public int label;
    public Object result;
    public Object value;

    public ProcessContinuation(FakeVideoStateCollector videoUploadCollector, Continuation completion) {
        super(completion);
        this.body = videoUploadCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the resumption flag bit so the re-entered emit continues rather than starting over.
        this.label |= Integer.MIN_VALUE;
        return body.emit(null, this);
    }
}
