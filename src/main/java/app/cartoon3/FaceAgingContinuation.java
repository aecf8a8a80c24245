/*
 * Saved frame for EffectRequestHandler.execute while it is suspended during a face aging action.
 * The L$ fields keep its locals across the suspension and label records the resume point.
 */
package app.cartoon3;

import kotlin.jvm.internal.Ref;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.torvitec.video.module.action.PhotoFaceAgingAction;
import kotlin.coroutines.Continuation;

public final class FaceAgingContinuation extends ContinuationImpl {
    public PhotoFaceAgingAction L$0;
    public Ref.ObjectRef L$1;
    public Ref.ObjectRef L$2;
    public Object result;
    public final EffectRequestHandler this$0;
    public int label;

    public FaceAgingContinuation(EffectRequestHandler handler, Continuation continuation) {
        super(continuation);
        this.this$0 = handler;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the sign bit lets execute recognise this frame as its own on re-entry.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, this);
    }
}
