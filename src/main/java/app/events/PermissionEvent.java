/*
 * An immutable event with a grant flag and an item set; the denial path in PermissionListener
 * posts a null set.
 */
package app.events;

import java.util.HashSet;

public final class PermissionEvent {

    public final boolean granted;
    public final HashSet items;

    public PermissionEvent(boolean granted, HashSet deniedPermissions) {
        this.granted = granted;
        this.items = deniedPermissions;
    }
}
