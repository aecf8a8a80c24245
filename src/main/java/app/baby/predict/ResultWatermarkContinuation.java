/*
 * Continuation for BabyPredictResultActivity.getBitmapByView, keeping the resumed value, a state
 * word and a Bitmap field across a suspension.
 */
package app.baby.predict;

import android.graphics.Bitmap;

import com.torvitec.video.module.baby.BabyPredictResultActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResultWatermarkContinuation extends ContinuationImpl {
    public final BabyPredictResultActivity activity;
    /**
     * Not set by this class.
     */
    public Bitmap bitmap;
    public Object result;
    public int resultFlags;

    public ResultWatermarkContinuation(BabyPredictResultActivity babyPredictResultActivity, Continuation continuation2) {
        super(continuation2);
        this.activity = babyPredictResultActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the resumption with the top bit, then re-enters getBitmapByView with a null view
        // and this continuation.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.activity.getBitmapByView(null, this);
    }
}
