/*
 * Continuation whose resume stores the incoming value, sets the sign bit of label and calls
 * androidx.camera.core.d_2.a with two null arguments and itself.
 */
package app.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import java.io.Serializable;
import java.util.Iterator;

public final class IteratorContinuation extends ContinuationImpl {
    public Iterator iterator;
    public Object result;
    public int label;
    public Serializable source;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return androidx.camera.core.d_2.a(null, null, this);
    }

    public IteratorContinuation(Continuation coroutineContinuation) {
        super(coroutineContinuation);
    }
}
