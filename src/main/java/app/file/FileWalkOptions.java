/*
 * Options holder with no state; the int given to the second constructor is ignored.
 */
package app.file;

public class FileWalkOptions {

  public FileWalkOptions() {}

  public FileWalkOptions(int i) {}
}
