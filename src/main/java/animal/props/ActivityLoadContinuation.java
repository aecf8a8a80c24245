/*
 * Holds the suspended state of AnimalPropsCameraVideoActivity.loadProps so the call can resume
 * after it suspends.
 */
package animal.props;

import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ActivityLoadContinuation extends ContinuationImpl {

    public AnimalPropsCameraVideoActivity activityRef;
    public final AnimalPropsCameraVideoActivity activity;
    public int label;

    public Object result;

    public ActivityLoadContinuation(AnimalPropsCameraVideoActivity animalPropsCameraVideoActivity, Continuation continuation) {
        super(continuation);
        this.activity = animalPropsCameraVideoActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Storing the result and setting the sign bit of label before re-entering loadProps with
        // this same object lets the call continue from its stored label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return AnimalPropsCameraVideoActivity.loadProps(this.activity, null, this);
    }
}
