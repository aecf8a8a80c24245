/*
 * Maps a key to its cache file and stores entries through a CacheWriter.
 */
package app.image.cache;

import app.image.disk.CacheWriter;
import app.image.key.CollectorAdapter;

import java.io.File;

public interface DiskCache {
    File getFile(CollectorAdapter key);

    void put(CollectorAdapter key, CacheWriter writer);
}
