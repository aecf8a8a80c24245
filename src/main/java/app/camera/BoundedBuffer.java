/*
 * Holds up to capacity entries in a deque guarded by one lock, with the newest entry at the front
 * and the oldest at the back. When the buffer is full, enqueue evicts the oldest entry and closes
 * it as an ImageProxy after leaving the lock.
 */
package app.camera;

import androidx.camera.core.ImageProxy;

import config.ConfigFactory;

import java.util.ArrayDeque;

public class BoundedBuffer {
    public final int capacity;
    public final Object lock = new Object();
    private final ArrayDeque<Object> mBuffer;
    public final ConfigFactory listener;

    public BoundedBuffer(int capacity, ConfigFactory listener) {
        this.capacity = capacity;
        this.mBuffer = new ArrayDeque<>(capacity);
        this.listener = listener;
    }

    // Once the buffer is full the oldest entry is dropped, and closed when a listener is set.
    public void enqueue(Object obj) throws Exception {
        Object removeOldest;
        synchronized (this.lock) {
            // The eviction and the insert share one lock, so the size never goes above capacity.
            // With capacity 2 and two entries held, a third entry first removes the oldest. A
            // capacity of 0 calls removeLast on an empty deque, which throws.
            removeOldest = this.mBuffer.size() >= this.capacity ? removeOldest() : null;
            this.mBuffer.addFirst(obj);
        }
        // Closing happens outside the lock, so a slow close does not block other callers.
        if (this.listener == null || removeOldest == null) {
            return;
        }
        ((ImageProxy) removeOldest).close();
    }

    public final Object removeOldest() {
        synchronized (this.lock) {
            return this.mBuffer.removeLast();
        }
    }

    public final boolean isEmpty() {
        boolean isEmpty;
        synchronized (this.lock) {
            isEmpty = this.mBuffer.isEmpty();
        }
        return isEmpty;
    }
}
