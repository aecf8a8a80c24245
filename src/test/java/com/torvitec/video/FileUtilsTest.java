package com.torvitec.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.file.FileUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file helpers the effects use to prepare, copy and clean their work files. */
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void prepareFileMakesTheDirectoryAndDropsAnOldFile() throws Exception {
        File out = new File(tmp.getRoot(), "a/b/result.mp4");
        assertTrue(FileUtils.prepareFile(out));
        assertTrue(out.getParentFile().isDirectory());
        Files.write(out.toPath(), new byte[] {1});
        assertTrue(FileUtils.prepareFile(out));
        assertFalse(out.exists());
        assertTrue(FileUtils.ensureFile(out));
        assertTrue(out.isFile());
    }

    @Test
    public void copyAndDelete() throws Exception {
        File dir = tmp.newFolder("src");
        Files.write(new File(dir, "img_001.jpg").toPath(), new byte[] {1, 2});
        Files.write(new File(dir, "keep.txt").toPath(), new byte[] {3});
        File copy = new File(tmp.getRoot(), "copy");
        assertTrue(FileUtils.copyDir(dir, copy));
        assertTrue(FileUtils.copyFile(new File(dir, "keep.txt"), new File(tmp.getRoot(), "one/keep.txt")));
        assertArrayEquals(new byte[] {3}, Files.readAllBytes(new File(tmp.getRoot(), "one/keep.txt").toPath()));
        FileUtils.deleteFiltered(copy, f -> f.getName().endsWith(".jpg"));
        assertFalse(new File(copy, "img_001.jpg").exists());
        assertTrue(FileUtils.isFileExists(new File(copy, "keep.txt")));
        assertTrue(FileUtils.delete(copy));
        assertFalse(copy.exists());
        assertNull(FileUtils.fileOf(" "));
        assertTrue(FileUtils.ensureDir(new File(tmp.getRoot(), "x/y")));
    }
}
