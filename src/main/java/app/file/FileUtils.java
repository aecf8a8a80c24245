package app.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;

import app.io.FileSystemException;
import app.util.Closeables;

import kotlin.io.FileWalkDirection;
import kotlin.text.StringsKt;

public class FileUtils extends FileWalkUtils {

  public FileUtils() {
    super(0);
  }

  /**
   * An existing target is deleted first. A directory source only creates the target directory; its
   * contents are not copied. Checked exceptions escape undeclared.
   */
  public static void copyTo(File source, File target) {
    try {
      if (!source.exists()) {
        throw new NoSuchFileException(source, null, "The source file doesn't exist.", 2, null);
      }
      // File.delete fails on a non-empty directory, so such a target makes this throw.
      if (target.exists() && !target.delete()) {
        throw new FileAlreadyExistsException(source, target, "Tried to overwrite the destination, but failed to delete it.");
      }
      if (source.isDirectory()) {
        if (!target.mkdirs()) {
          throw new FileSystemException(source, target, "Failed to create target directory.");
        }
        return;
      }
      File parentFile = target.getParentFile();
      if (parentFile != null) {
        parentFile.mkdirs();
      }
      FileInputStream input = new FileInputStream(source);
      try {
        FileOutputStream output = new FileOutputStream(target);
        try {
          byte[] buffer = new byte[8192];
          // Copies in 8192-byte chunks until read returns -1 at end of stream.
          for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
            output.write(buffer, 0, read);
          }
        } catch (Throwable e) {
          // The stream is closed with the failure attached, then the original error is rethrown.
          Closeables.closeFinally(output, e);
          throw e;
        }
        output.close();
      } catch (Throwable e) {
        Closeables.closeFinally(input, e);
        throw e;
      }
      input.close();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Bottom-up order deletes children before their directory. A failed delete counts only if the
   * file still exists afterwards.
   */
  public static boolean deleteRecursively(File file) {
    FileTreeWalk walk = new FileTreeWalk(
        file, FileWalkDirection.BOTTOM_UP, null, null, null, 0, 32, null);
    boolean allSuccess = true;
    Iterator<File> iterator = new FileTreeIterator(walk);

    while (iterator.hasNext()) {
      File child = iterator.next();
      if (!child.delete() && child.exists()) {
        allSuccess = false;
      }
    }
    return allSuccess;
  }

  public static String getExtension(File file) {
    String name = file.getName();
    int lastDotIndex = StringsKt.A(name, '.', 0, 6);
    // A result of -1 means the name has no dot, so the extension is empty.
    if (lastDotIndex == -1) {
      return "";
    }
    return name.substring(lastDotIndex + 1);
  }

  public static File resolveFile(File file, String relative) {
    File relativeFile = new File(relative);

    int rootLen;
    CharSequence path = relativeFile.getPath();
    char sep = File.separatorChar;
    int firstSep = StringsKt.w(path, sep, 0, 4);
    if (firstSep == 0) {
        // UNC: //, //a, or //a/b.txt
        if (path.length() > 1 && path.charAt(1) == sep) {
            int idx = StringsKt.w(path, sep, 2, 4);
            if (idx >= 0) {
                idx = StringsKt.w(path, sep, idx + 1, 4);
                rootLen = idx >= 0 ? idx + 1 : path.length();
            } else {
                rootLen = 1; // //a
            }
        } else {
            rootLen = 1; // plain /
        }
    } else {
        // firstSep is -1 or > 0
        if (firstSep > 0 && path.charAt(firstSep - 1) == ':') {
            // Windows like a:\ → prefix is "a:\"
            rootLen = firstSep + 1;
        } else if (firstSep == -1 && StringsKt.u(path, ':')) {
            // e.g. "c:" or "a:" → treat whole as prefix
            rootLen = path.length();
        } else {
            rootLen = 0; // no prefix
        }
    }
    // A relative path carrying any root prefix replaces file entirely.
    if (rootLen > 0) {
        return relativeFile;
    }
    // An empty base yields the relative path unchanged.
    String base = file.toString();
    if (base.length() != 0 && !StringsKt.u(base, sep)) {
        return new File(base + sep + relativeFile);
    }
    return new File(base + relativeFile);
  }

  // rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
