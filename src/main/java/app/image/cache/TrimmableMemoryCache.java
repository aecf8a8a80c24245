/*
 * Extends x_2 with a maxSize. Values are weighed by CachedResource.getSize, and values passed to e
 * go to the LoadEngine's recycler when one is set; trimMemory turns a level into a new size for g.
 */
package app.image.cache;

import androidx.camera.camera2.internal.x_2;

import app.image.load.CachedResource;
import app.image.load.LoadEngine;

public final class TrimmableMemoryCache extends x_2 {
    public LoadEngine cache;

    public TrimmableMemoryCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public int d(Object value) {
        CachedResource resource = (CachedResource) value;
        if (resource == null) {
            // A null value still counts as 1.
            return 1;
        }
        return resource.getSize();
    }

    @Override
    public void e(Object key, Object value) {
        CachedResource resource = (CachedResource) value;
        LoadEngine engine = this.cache;
        if (engine != null && resource != null) {
            engine.recycler.recycle(resource, true);
        }
    }

    public void trimMemory(int level) {
        // E.g. level 60 passes 0; level 20 or 15 passes half of a, so 1000 becomes 500; a level
        // such as 10 does nothing.
        if (level >= 40) {
            g(0L);
        } else if (level >= 20 || level == 15) {
            long maxSize;
            synchronized (this) {
                maxSize = this.a;
            }
            g(maxSize / 2);
        }
    }
}
