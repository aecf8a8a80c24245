/*
 * Continuation for GifEditorViewModel.generateGif whose fields keep that call's state between
 * suspensions. On resume it stores the result, sets the sign bit of label and calls generateGif
 * again, passing itself. Because the other arguments are null and zero, the resumed call relies on
 * these fields.
 */
package app.gif.ui;

import java.io.File;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ScaleDecodeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final GifEditorViewModel owner;
    public File file;
    public GifEditorViewModel holder;
    public int index;
    public int size;
    public float scale;
    public long startTime;
    public Iterator iterator;


    public ScaleDecodeContinuation(GifEditorViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        this.result = param;
        label |= Integer.MIN_VALUE;
        return owner.generateGif(null, 0f, 0L, this);
    }
}
