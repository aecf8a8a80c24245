package app.action;

import com.torvitec.video.module.action.StickerAction;

public final class StickerContinuation extends continuation.Continuation2 {
    public int label;
    public Object result;
    public final StickerAction action;

    public StickerContinuation(StickerAction action, continuation.Continuation2 continuation) {
        super(continuation);
        this.action = action;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before re-entering showProgressDialog, so the call resumes
        // from this continuation rather than starting fresh.
        label |= 0x80000000;
        return action.showProgressDialog(null, this);
    }
}
