/*
 * An unchecked exception that carries an integer code together with the original throwable,
 * exposed through getCause.
 */
package app.db;

public final class WrappedSqliteException extends RuntimeException {

    public final int code;
    public final Throwable cause;

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    public WrappedSqliteException(int i10, Throwable th) {
        super(th);
        this.code = i10;
        this.cause = th;
    }

}
