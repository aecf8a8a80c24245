/*
 * Holds the resume state for VideoExporter.loadFramePair: invokeSuspend saves the resumed value in
 * result.
 */
package app.funny.cartoon;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ViewModelContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VideoExporter viewModel;

    public ViewModelContinuation(VideoExporter videoExporter, Continuation continuation2) {
        super(continuation2);
        this.viewModel = videoExporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label flags the resume, so loadFramePair, called with null, continues
        // from this frame.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadFramePair(null, this);
    }
}
