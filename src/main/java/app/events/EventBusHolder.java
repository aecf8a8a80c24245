/*
 * Holds one shared MultiHolder, created at class load, for static access.
 */
package app.events;

import app.util.compat.MultiHolder;

public abstract class EventBusHolder {
    public static final MultiHolder bus = new MultiHolder();
}
