/*
 * A checked player failure that puts a numeric code in front of its message.
 */
package app.player2;

public final class PlayerException extends Exception {
    public final int code;
    public PlayerException(int i10, Throwable th) {
        super(th);
        this.code = i10;
    }

    @Override
    public final String getMessage() {
        // Built from the cause. Code 5 with cause IOException("x") gives "what:5 --
        // java.io.IOException: x", and a null cause gives "what:5 -- null".
        return "what:" + this.code + " -- " + super.getMessage();
    }
}
