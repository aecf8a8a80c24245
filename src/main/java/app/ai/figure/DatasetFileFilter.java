/*
 * Selects entries of an extracted dataset folder by filterType: 0 accepts a file named exactly
 * data.json, 1 accepts names containing both img_ and .jpg, 2 accepts macOS archive leftovers
 * (__MACOSX or .DS_Store), and any other value accepts directories named images in any letter
 * case.
 */
package app.ai.figure;

import com.torvitec.video.module.animal.animal_face.FaceMorphing;

import java.io.File;
import java.io.FileFilter;

import kotlin.Lazy;

import kotlin.text.StringsKt;

public final class DatasetFileFilter implements FileFilter {
    public final int filterType;

    public DatasetFileFilter(int i) {
        this.filterType = i;
    }

    @Override
    public final boolean accept(File file) {
        boolean z = false;
        switch (this.filterType) {
            case 0:
                // The match is case-sensitive and exact, so Data.json is rejected.
                return StringsKt.equals(file.getName(), "data.json", false);
            case 1:
                Lazy lazyValue = FaceMorphing.lazyInstance;
                if (file != null) {
                    String name = file.getName();
                    // Both tests are case-sensitive substring checks, so img_01.JPG fails while
                    // a_img_1.jpg.bak passes; a null file or name falls through to false.
                    if (name != null && StringsKt.contains(name, "img_", false) && StringsKt.contains(file.getName(), ".jpg", false)) {
                        z = true;
                    }
                }
                return z;
            case 2:
                return StringsKt.contains(file.getName(), "__MACOSX", false) || StringsKt.contains(file.getName(), ".DS_Store", false);
            default:
                if (file.isDirectory()) {
                    String name2 = file.getName();
                    if (name2 != null && name2.equalsIgnoreCase("images")) {
                        z = true;
                    }
                }
                return z;
        }
    }
}
