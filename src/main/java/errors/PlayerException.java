package errors;

/** What ExoVideoTextureView reports when its player cannot be prepared. */
public final class PlayerException extends Exception {
    public PlayerException(String message, Throwable cause) {
        super(message, cause);
    }
}
