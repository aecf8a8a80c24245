package app.album;

import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import app.util2.AlarmConfig;

import com.torvitec.video.module.album.PictureUriData;

import kotlin.Lazy;

/**
 * Rebuilds PictureUriData in the order it was written: the Uri, two boolean bytes, then an int.
 */
public final class PictureUriDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Uri uri;
        Lazy lazy = AlarmConfig.lazyConfig;
        // From API 33 the Uri is read with its class given. Older versions use readParcelable with
        // the same class loader.
        if (Build.VERSION.SDK_INT >= 33) {
            uri = parcel.readParcelable(Uri.class.getClassLoader(), Uri.class);
        } else {
            uri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
        }
        // Arguments are evaluated left to right, which matches the write order. Any nonzero byte
        // reads as true.
        return new PictureUriData(uri, parcel.readByte() != 0, parcel.readByte() != 0, parcel.readInt());
    }

    @Override
    public final Object[] newArray(int i) {
        return new PictureUriData[i];
    }
}
