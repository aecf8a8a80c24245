/*
 * Turns permission callback results into PermissionEvent posts on the default greenrobot EventBus,
 * so subscribers learn the outcome without holding this callback.
 */
package app.events;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;

import y7.PermissionCallback;
import y7.PermissionError;
import y7.PermissionGrant;

public final class PermissionListener implements PermissionCallback {

    @Override
    public final void onDenied(PermissionError e) {
        // No item set is passed on denial, so subscribers must handle null items.
        EventBus.getDefault().post(new PermissionEvent(false, null));
    }

    @Override
    public final void onGranted(PermissionGrant result) {
        HashSet items = result.items;
        items.toString();
        EventBus.getDefault().post(new PermissionEvent(true, items));
    }
}
