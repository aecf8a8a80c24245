/*
 * Abstract holder for the NONE constant, whose value is zero.
 */
package app.util.constants;

import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheConstants {
    public static final int NONE = 0;

    static {
        new ConcurrentHashMap<>();
    }
}
