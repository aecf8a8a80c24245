/*
 * A FileFilter that accepts only regular files matching target. Mode 0 compares the file name,
 * ignoring case. Any other mode compares the extension from FileUtils.getExtension.
 */
package app.funny.cartoon;

import app.file.FileUtils;

import java.io.File;
import java.io.FileFilter;

public final class NameOrContentFileFilter implements FileFilter {
    public final int mode;
    public final String target;

    public NameOrContentFileFilter(String str, int i) {
        this.mode = i;
        this.target = str;
    }

    @Override
    public final boolean accept(File file) {
        String name;
        switch (this.mode) {
            case 0:
                if (!file.isFile() || (name = file.getName()) == null) {
                    return false;
                }
                // Example: target "Music.MP3" accepts music.mp3 but rejects music.mp3.bak.
                return name.equalsIgnoreCase(this.target);
            default:
                if (!file.isFile()) {
                    return false;
                }
                String extension = FileUtils.getExtension(file);
                // Unlike the name mode this uses equals, so case counts, and a null extension is
                // rejected.
                return extension != null && extension.equals(this.target);
        }
    }
}
