/*
 * Static file helpers for copying, recursive deletion, path joining, preparing files and
 * directories, and existence checks. Most return a boolean instead of throwing; copyTo and check
 * throw. Deletion and directory copying go through Kotlin's kotlin.io walks.
 */
package app.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.Iterator;

import kotlin.io.CloseableKt;
import kotlin.io.FileAlreadyExistsException;
import kotlin.io.FileSystemException;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.io.FilesKt;
import kotlin.io.NoSuchFileException;
import kotlin.io.OnErrorAction;
import kotlin.jvm.functions.Function1;

public class FileUtils {

  public FileUtils() {
  }

  /**
   * Copies one file, or for a directory only creates the target directory without its contents.
   */
  public static void copyTo(File source, File target) {
    try {
      if (!source.exists()) {
        throw new NoSuchFileException(source, null, "The source file doesn't exist.");
      }
      // An existing target is deleted first; File.delete fails on a non-empty directory, which
      // then throws here.
      if (target.exists() && !target.delete()) {
        throw new FileAlreadyExistsException(source, target, "Tried to overwrite the destination, but failed to delete it.");
      }
      if (source.isDirectory()) {
        if (!target.mkdirs()) {
          throw new FileSystemException(source, target, "Failed to create target directory.");
        }
        return;
      }
      // The mkdirs result is ignored; a missing parent shows up as FileNotFoundException from
      // FileOutputStream.
      File parentFile = target.getParentFile();
      if (parentFile != null) {
        parentFile.mkdirs();
      }
      FileInputStream input = new FileInputStream(source);
      try {
        FileOutputStream output = new FileOutputStream(target);
        try {
          byte[] buffer = new byte[8192];
          // read returns -1 at end of stream, so the loop copies 8192-byte chunks until then; a
          // zero-length read just writes nothing.
          for (int read = input.read(buffer); read >= 0; read = input.read(buffer)) {
            output.write(buffer, 0, read);
          }
        } catch (Throwable e) {
          // closeFinally closes the stream while keeping e as the exception that propagates.
          CloseableKt.closeFinally(output, e);
          throw e;
        }
        output.close();
      } catch (Throwable e) {
        CloseableKt.closeFinally(input, e);
        throw e;
      }
      input.close();
    } catch (Throwable thrown) {
      // Any failure, including a checked IOException, leaves unchanged and unwrapped.
      throw sneakyThrow(thrown);
    }
  }

  public static boolean deleteRecursively(File file) {
    // Bottom-up order visits children before their directory, so each directory is already empty
    // when deleted.
    FileTreeWalk walk = FilesKt.walk(file, FileWalkDirection.BOTTOM_UP);
    boolean allSuccess = true;
    Iterator<File> iterator = walk.iterator();

    while (iterator.hasNext()) {
      File child = iterator.next();
      // A failed delete counts only if the file still exists, so one removed by someone else
      // meanwhile is not an error.
      if (!child.delete() && child.exists()) {
        allSuccess = false;
      }
    }
    return allSuccess;
  }

  /**
   * Takes text after the last dot of the name: "a.tar.gz" gives "gz", ".bashrc" gives "bashrc",
   * and a name without a dot gives "".
   */
  public static String getExtension(File file) {
    String name = file.getName();
    int lastDotIndex = name.lastIndexOf('.');
    if (lastDotIndex == -1) {
      return "";
    }
    return name.substring(lastDotIndex + 1);
  }

  /**
   * Returns relative unchanged when it has a root prefix; otherwise joins it under file with one
   * separator.
   */
  public static File resolveFile(File file, String relative) {
    File relativeFile = new File(relative);

    int rootLen;
    CharSequence path = relativeFile.getPath();
    char sep = File.separatorChar;
    int firstSep = path.toString().indexOf(sep);
    // Prefix lengths with "/" as separator: "//srv/share/x" gives 12 (through the second separator
    // after the slashes), "//a" gives 1, "/x" gives 1, "c:/x" gives 3, "c:" gives 2, "a/b" gives
    // 0.
    if (firstSep == 0) {
        // UNC: //, //a, or //a/b.txt
        if (path.length() > 1 && path.charAt(1) == sep) {
            int idx = path.toString().indexOf(sep, 2);
            if (idx >= 0) {
                idx = path.toString().indexOf(sep, idx + 1);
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
        } else if (firstSep == -1 && path.toString().endsWith(":")) {
            // e.g. "c:" or "a:" → treat whole as prefix
            rootLen = path.length();
        } else {
            rootLen = 0; // no prefix
        }
    }
    if (rootLen > 0) {
        return relativeFile;
    }
    String base = file.toString();
    // Base "dir" with "a.txt" gives "dir/a.txt"; base "dir/" is joined directly, and an empty base
    // yields relative alone.
    if (base.length() != 0 && !base.endsWith(String.valueOf(sep))) {
        return new File(base + sep + relativeFile);
    }
    return new File(base + relativeFile);
  }

  public static boolean isFileExists(File file) {
    return file != null && file.exists();
  }

  /** Deletes file, or a directory with everything in it; true when nothing is left. */
  public static boolean delete(File file) {
    return file == null || !file.exists() || deleteRecursively(file);
  }

  /** True when dir is a directory afterwards, made with its parents where missing. */
  public static boolean ensureDir(File dir) {
    return dir != null && (dir.isDirectory() || dir.mkdirs());
  }

  /** Makes the file's directory and removes an earlier file, so a writer starts afresh. */
  public static boolean prepareFile(File file) {
    // The ensureDir result is ignored; true means no file remains at the path.
    if (file == null) {
      return false;
    }
    File parent = file.getParentFile();
    if (parent != null) {
      ensureDir(parent);
    }
    return !file.exists() || file.delete();
  }

  /**
   * The File is returned whether or not preparing it succeeded.
   */
  public static File prepareImageFile(String path) {
    File file = new File(path);
    prepareFile(file);
    return file;
  }

  /** True when file is a file afterwards, made (with its directory) where missing. */
  public static boolean ensureFile(File file) {
    if (file == null) {
      return false;
    }
    if (file.exists()) {
      // An existing directory gives false, since the path is then not a file.
      return file.isFile();
    }
    File parent = file.getParentFile();
    if (parent != null && !ensureDir(parent)) {
      return false;
    }
    try {
      // createNewFile gives false if the file appeared between the exists check and this call.
      return file.createNewFile();
    } catch (IOException e) {
      return false;
    }
  }

  /** A blank path gives null. */
  public static File fileOf(String path) {
    return hasText(path) ? new File(path) : null;
  }

  public static boolean hasText(String text) {
    // Whitespace-only text counts as blank.
    return text != null && !text.trim().isEmpty();
  }

  public static boolean copyFile(File source, File target) {
    try {
      copyTo(source, target);
      return true;
    } catch (Throwable e) {
      return false;
    }
  }

  public static boolean copyDir(File source, File target) {
    // Overwrites existing files and stops at the first error.
    return FilesKt.copyRecursively(source, target, true, (file, e) -> OnErrorAction.TERMINATE);
  }

  /** Deletes each entry of dir that filter accepts. */
  public static void deleteFiltered(File dir, Function1<File, Boolean> filter) {
    // listFiles gives null for a non-directory or on an I/O error, so then nothing is deleted.
    File[] files = dir != null ? dir.listFiles() : null;
    if (files == null) {
      return;
    }
    for (File file : files) {
      // Only direct entries are tested; a matching directory is removed with all its contents.
      if (filter.invoke(file)) {
        delete(file);
      }
    }
  }

  public static void check(File file) throws FileNotFoundException {
    if (!file.exists()) {
      throw new FileNotFoundException(file.getPath());
    }
  }

  // rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so nothing is checked at runtime and the original object is thrown.
    throw (T) thrown;
  }
}
