package app.file.errors;

import java.io.IOException;

public final class InterruptedIoException extends IOException {
    /**
     * Shared instance, so its stack trace is captured once at class initialisation, not at each
     * throw.
     */
    public static final InterruptedIoException interrupted = new InterruptedIoException("Interrupted");

    public InterruptedIoException(String message) {
        super(message);
    }

    /**
     * Always throws: stack traces are not available for this signal exception.
     */
    @Override
    public final void printStackTrace() {
        throw new IllegalAccessError("Stack is ignored for signal");
    }
}
