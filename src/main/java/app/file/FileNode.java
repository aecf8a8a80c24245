/*
 * Base for tree-walk nodes: a fixed root file plus a pull method that yields the next file, or
 * null when done.
 */
package app.file;

import java.io.File;

public abstract class FileNode {
    public final File root;

    public FileNode(File file) {
        this.root = file;
    }

    /**
     * FileTreeIterator pops this node from its stack once this returns null, so a node must keep
     * returning null after its files run out.
     */
    public abstract File nextFile();
}
