/*
 * An IOException built from a response code and an offset, both written into its message text.
 */
package app.file.errors;

import java.io.IOException;

public final class ResponseCodeException extends IOException {
    public ResponseCodeException(int code, long index) {
        super("Response code can't handled on internal " + code + " with current offset " + index);
    }
}
