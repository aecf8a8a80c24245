/*
 * Holds the state of CSLResultActivity.captureGroup across a suspension and resumes it.
 */
package app.constellation;

import android.graphics.Bitmap;

import com.torvitec.video.module.constellation.CSLResultActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResultContinuation extends ContinuationImpl {

    public Bitmap bitmap;

    public Object result;

    public int label2;

    public final CSLResultActivity activity;

    public ResultContinuation(CSLResultActivity cSLResultActivity, Continuation continuationImpl) {
        super(continuationImpl);
        this.activity = cSLResultActivity;
    }

    @Override // continuation.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resume value is stored and the sign bit of label2 is set before captureGroup is
        // re-entered with this object, which marks the call as a resume.
        this.label2 |= Integer.MIN_VALUE;
        return this.activity.captureGroup(null, this);
    }
}
