/*
 * An IOException for a busy file; fileBusy is one shared instance that carries a fixed message.
 */
package app.file.errors;

import java.io.IOException;

public final class FileBusyException extends IOException {
    public static final FileBusyException fileBusy = new FileBusyException("File busy after run");

    public FileBusyException(String message) {
        super(message);
    }
}
