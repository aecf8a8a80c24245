/*
 * Resumes StickerAction.showProgressDialog after a suspension: invokeSuspend keeps the resumed
 * value in result and calls the method again with this object as its continuation.
 */
package app.action;

import com.torvitec.video.module.action.StickerAction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StickerContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final StickerAction action;

    public StickerContinuation(StickerAction action, Continuation continuation) {
        super(continuation);
        this.action = action;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the top bit, and the lower label bits stay as they were.
        label |= 0x80000000;
        return action.showProgressDialog(null, this);
    }
}
