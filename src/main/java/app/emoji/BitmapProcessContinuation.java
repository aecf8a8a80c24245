/*
 * Holds the saved state of a suspended EmojiOverlayAction.renderOverlayAndSave call. The spill
 * fields, bitmap and flag keep values across the suspension; on resume the result is stored and
 * the same function is re-entered with this object.
 */
package app.emoji;

import android.graphics.Bitmap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class BitmapProcessContinuation extends ContinuationImpl {
    public Bitmap bitmap;
    public final EmojiOverlayAction outer;
    public Object result;
    public boolean flag;
    public Object spillFirst;
    public Object spillSecond;
    public Object spillThird;
    public int label;

    public BitmapProcessContinuation(EmojiOverlayAction emojiOverlayAction, Continuation continuation2) {
        super(continuation2);
        this.outer = emojiOverlayAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // The other arguments are passed as false and nulls, and the function receives this
        // continuation as its last argument.
        return EmojiOverlayAction.renderOverlayAndSave(this.outer, false, null, null, this);
    }
}
