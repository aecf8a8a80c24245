package app.matcher;

import check.CheckRequest;

import java.io.File;

/**
 * Subclasses supply the key, directories and label that matches() compares against an incoming
 * request.
 */
public abstract class FileMatcher {
  public static final File emptyFile = new File("");

  public abstract int getPriority();

  // Same non-empty key and a root directory set; then either the same cache directory,
  // or the same root directory with a matching label.
  public final boolean matches(CheckRequest checkRequest) {
    // getKey() must not return null, or this throws before any other check.
    if (!getKey().equals(checkRequest.key)) {
      return false;
    }

    // Reached only when both keys are equal, so an empty request key is rejected here too.
    if (getKey().equals("")) {
      return false;
    }

    // Without a root directory this matcher never matches, even when the cache directories agree.
    if (getRootDir().equals(emptyFile)) {
      return false;
    }

    // An equal cache directory is enough; the label is not checked on this path.
    if (getCacheDir().equals(checkRequest.cacheDir)) {
      return true;
    }

    if (getRootDir().equals(checkRequest.rootDir)) {
      String myCrc = getLabel();
      String targetCrc = checkRequest.keyInfo.value;
      // A null label on either side never matches.
      if (targetCrc != null && myCrc != null && targetCrc.equals(myCrc)) {
        return true;
      }
    }

    return false;
  }

  public abstract File getRootDir();

  public abstract File getCacheDir();

  public abstract String getLabel();

  public abstract String getKey();
}
