package app.result;

/**
 * Same pattern for AdLoader.checkStatus, which takes the continuation as its first argument.
 */
public final class StatusContinuation extends K8.c_2
{
    public AdLoader adLoader;
    public final AdLoader host;
    public Object result;
    public AdResult source;
    public int state;

    public StatusContinuation(final AdLoader host, final I8.a_2 continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object C(final Object result) {
        this.result = result;
        // Sets the top bit of state before checkStatus runs again.
        this.state |= Integer.MIN_VALUE;
        return AdLoader.checkStatus(this, this.host, null);
    }
}
