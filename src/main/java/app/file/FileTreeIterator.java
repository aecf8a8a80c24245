/*
 * Walks a file tree lazily with a stack of nodes, the top node being the directory being read.
 * Each call to a() pulls from the top node, drops nodes that are exhausted and pushes a node for
 * any directory it may enter. The file found is stored in e with d set to 1; an empty stack sets d
 * to 2.
 */
package app.file;

import java.io.File;
import java.util.ArrayDeque;

import app.error.UnexpectedBranchException;

public final class FileTreeIterator extends kotlin.collections.c_2 {
    public final FileTreeWalk config;
    public final ArrayDeque stack;

    /**
     * Direction ordinal 0 gives a top-down node and 1 a bottom-up node; any other direction
     * throws.
     */
    public final DirectoryNode createNode(File file) {
        int ordinal = this.config.direction.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new UnexpectedBranchException(0);
            }
            return new BottomUpDirectoryNode(this, file);
        }
        return new TopDownDirectoryNode(this, file);
    }

    @Override
    public final void a() {
        File nextFile;
        while (true) {
            ArrayDeque arrayDeque = this.stack;
            FileNode fileTreeWalk = (FileNode) arrayDeque.peek();
            if (fileTreeWalk == null) {
                nextFile = null;
                break;
            }
            nextFile = fileTreeWalk.nextFile();
            if (nextFile == null) {
                arrayDeque.pop();
                continue;
            }
            // A file is returned when it is the node's own root (its directory reported by
            // itself), not a directory, or when depth has reached maxDepth. For example, with
            // maxDepth 1 the start node alone fills the stack, so its subdirectories are returned
            // but not entered.
            if (nextFile.equals(fileTreeWalk.root) || !nextFile.isDirectory() || arrayDeque.size() >= this.config.maxDepth) {
                break;
            }
            arrayDeque.push(createNode(nextFile));
        }
        if (nextFile != null) {
            this.e = nextFile;
            this.d = 1;
        } else {
            this.d = 2;
        }
    }

    /**
     * A start that is neither a directory nor a file sets d to 2, so the walk yields nothing.
     */
    public FileTreeIterator(FileTreeWalk config) {
        super(0);
        this.config = config;
        this.stack = new ArrayDeque<>();
        if (config.start.isDirectory()) {
            this.stack.push(createNode(config.start));
        } else if (config.start.isFile()) {
            this.stack.push(new SingleFileNode(config.start));
        } else {
            this.d = 2;
        }
    }
}
