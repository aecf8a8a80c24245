/*
 * Immutable pair of a photo Uri and the GenderType it belongs to, both fixed at construction.
 */
package app.constellation;

import android.net.Uri;

import com.torvitec.video.module.action.GenderType;

public final class PhotoGender {

    public final Uri uri;

    public final GenderType gender;

    public PhotoGender(Uri uri, GenderType genderType) {
        this.uri = uri;
        this.gender = genderType;
    }
}
