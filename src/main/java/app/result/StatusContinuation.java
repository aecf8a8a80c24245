/*
 * Continuation object for AdLoader.checkStatus, holding the loader and AdResult source across a
 * suspension.
 */
package app.result;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StatusContinuation extends ContinuationImpl
{
    public AdLoader adLoader;
    public final AdLoader host;
    public Object result;
    public AdResult source;
    public int state;

    public StatusContinuation(final AdLoader host, final Continuation continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Stores the result, sets the sign bit of state and re-enters checkStatus with a null
        // third argument.
        this.state |= Integer.MIN_VALUE;
        return AdLoader.checkStatus(this, this.host, null);
    }
}
