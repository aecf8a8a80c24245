package com.torvitec.video.module.album

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.album.PictureUriDataCreator

/**
 * A picked photo or video on its way to the face check: its uri, whether it is a GIF or video,
 * whether the camera took it, and its cell in the picker's grid (-1 when it has none).
 */
class PictureUriData(
    val uri: Uri?,
    val isGif: Boolean,
    val isFromCamera: Boolean,
    val position: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** In the order PictureUriDataCreator reads: the uri, two flag bytes, the position. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeByte(if (isGif) 1 else 0)
        parcel.writeByte(if (isFromCamera) 1 else 0)
        parcel.writeInt(position)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PictureUriData> = PictureUriDataCreator() as Parcelable.Creator<PictureUriData>
    }
}
