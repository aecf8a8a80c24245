/*
 * Pairs a picked photo's Uri with the gender type it was picked for; neither field is checked for
 * null.
 */
package app.baby.predict;

import android.net.Uri;

import com.torvitec.video.module.action.GenderType;

public final class PhotoSelection {
    public final GenderType genderType;
    public final Uri uri;

    public PhotoSelection(Uri uri, GenderType genderType) {
        this.uri = uri;
        this.genderType = genderType;
    }
}
