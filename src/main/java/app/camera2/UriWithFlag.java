/*
 * Immutable pair of a Uri and a boolean flag, both set at construction.
 */
package app.camera2;

import android.net.Uri;

public final class UriWithFlag {
    public final Uri uri;
    public final boolean flag;

    public UriWithFlag(Uri uri, boolean z10) {
        this.uri = uri;
        this.flag = z10;
    }
}
