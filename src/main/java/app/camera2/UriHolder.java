/*
 * Carrier for one Uri, kept in a final field set at construction.
 */
package app.camera2;

import android.net.Uri;

public final class UriHolder {
    public final Uri uri;

    public UriHolder(Uri uri) {
        this.uri = uri;
    }
}
