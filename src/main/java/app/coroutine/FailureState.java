/*
 * State variant that carries the Throwable of a failure.
 */
package app.coroutine;

public final class FailureState extends AIFigure2ViewModel {
    public final Throwable error;

    public FailureState(Throwable th) {
        this.error = th;
    }
}
