/*
 * Suspension frame for FaceDetectCollector.emit: on resume it saves the value in input, sets the
 * sign bit of label and calls emit again with this frame.
 */
package animal.face.morph;

import com.torvitec.video.module.action.AnimalFaceAction;
import com.torvitec.video.module.animal.animal_face.AnimalResult;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class MorphPipelineWork extends ContinuationImpl {
    /**
     * Public slots for bitmaps, the result and the actions that the resumed emit can hold across
     * suspensions.
     */
    public Object firstBitmap;
    public Object secondBitmap;
    public Object thirdBitmap;
    public AnimalResult result;
    public Object fourthBitmap;
    public Object fifthBitmap;
    public AnimalFaceAction firstAction;
    public AnimalFaceAction secondAction;
    public Object input;
    public int label;
    public final FaceDetectCollector worker;

    public MorphPipelineWork(FaceDetectCollector worker, Continuation continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label = this.label | Integer.MIN_VALUE;
        return this.worker.emit(null, this);
    }
}
