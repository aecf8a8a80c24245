/*
 * Saved frame for EffectRequestHandler.execute while a report retry step is suspended. L$0 keeps
 * the ReportParams, L$1 a shared reference, t the resume value and label the resume point.
 */
package app.cartoon3;

import kotlin.jvm.internal.Ref;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.torvitec.video.shared.domain.ReportParams;
import kotlin.coroutines.Continuation;

public final class ReportRetryContinuation extends ContinuationImpl {
    public ReportParams L$0;
    public Ref.ObjectRef L$1;
    public Object t;
    public final EffectRequestHandler this$0;
    public int label;

    public ReportRetryContinuation(EffectRequestHandler handler, Continuation continuation) {
        super(continuation);
        this.this$0 = handler;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.t = value;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, this);
    }
}
