/*
 * Exception for a file that already exists, passing both files and a reason to the base
 * FileSystemException.
 */
package app.file;

import java.io.File;

import app.io.FileSystemException;

public final class FileAlreadyExistsException extends FileSystemException {
    public FileAlreadyExistsException(File file, File other, String reason) {
        super(file, other, reason);
    }
}
