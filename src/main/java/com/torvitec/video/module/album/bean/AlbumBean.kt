/*
 * Holds one media bucket, identified by id and name, and the pictures read into it. addItem builds
 * each PictureBean stamped with this bucket's id, while equals, hashCode and toString use only the
 * id and name, so buckets with different item lists still compare equal.
 */
package com.torvitec.video.module.album.bean

import media.picture.PictureBean
import java.io.Serializable
import java.util.ArrayList

class AlbumBean(@JvmField val bucketId: Long, val bucketName: String) : Serializable, Cloneable {

    @JvmField
    val items = ArrayList<PictureBean>()

    fun addItem(
        additionId: Long,
        dataPath: String,
        dateModified: Long,
        duration: Long,
        width: Int,
        height: Int
    ) {
        items.add(
            PictureBean(
                bucketId = bucketId,
                pictureId = additionId,
                picturePath = dataPath,
                dateModified = dateModified,
                duration = duration,
                videoWidth = width,
                videoHeight = height
            )
        )
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone makes a shallow copy, so the clone and the original share the same items
        // list.
        return super.clone()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumBean) return false
        if (bucketId != other.bucketId) return false
        if (bucketName != other.bucketName) return false

        return true
    }

    override fun hashCode(): Int {
        val result = bucketId.hashCode()
        // For bucketId 5 and name "A", this gives 31 * 5 + 65 = 220.
        return 31 * result + bucketName.hashCode()
    }

    override fun toString(): String {
        return "AlbumBean(bucketId=$bucketId, bucketName=$bucketName)"
    }
}
