/*
 * Suspension frame for FaceMorphing.prepareModel: on resume it stores the incoming value in
 * result, sets the sign bit of label and calls prepareModel again with this frame.
 */
package animal.face.morph;

import com.torvitec.video.module.animal.animal_face.FaceMorphing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Lazy;

import java.io.File;
import java.util.concurrent.Semaphore;
import kotlin.coroutines.Continuation;

public final class MorphFileWork extends ContinuationImpl {
    /**
     * Public slots on the frame where the resumed call can keep its semaphore, files and morphing
     * instance between suspensions.
     */
    public Semaphore semaphore;
    public File file;
    public FaceMorphing morphing;
    public File tempFile;
    public Object result;
    public int label;
    public final FaceMorphing morphingRef;

    public MorphFileWork(FaceMorphing morphing, Continuation continuation) {
        super(continuation);
        this.morphingRef = morphing;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = this.label | Integer.MIN_VALUE;
        Lazy lazy = FaceMorphing.lazyInstance;
        return this.morphingRef.prepareModel(null, this);
    }
}
