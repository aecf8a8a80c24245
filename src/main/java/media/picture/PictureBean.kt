/*
 * Holds one media-store picture or video entry with UI selection state, and builds its content
 * Uri.
 */
package media.picture

import android.net.Uri
import android.provider.MediaStore
import com.torvitec.video.module.action.AlbumType
import com.torvitec.video.module.action.BaseAction

data class PictureBean(
    val bucketId: Long = 0,
    val pictureId: Long = 0,
    val picturePath: String = "",
    @JvmField val dateModified: Long = 0,
    val duration: Long = 0,
    val pictureUri: Uri? = null,
    val videoWidth: Int = 0,
    val videoHeight: Int = 0

) {
    /**
     * These sit outside the constructor, so data-class equals, hashCode and copy ignore them.
     */
    var selected = false
    var position = 0
    var flagged: Boolean = false

    fun resolveUri(pictureConfig: BaseAction, isAndroidQ: Boolean): Uri? {
        return when {
            isAndroidQ -> pictureUri
            else -> {
                val externalMediaUri: Uri = when (pictureConfig.albumType) {
                    is AlbumType.Video -> {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    else -> {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                }

                // For example, pictureId 42 in a video album gives the video external content Uri
                // followed by /42.
                Uri.withAppendedPath(externalMediaUri, "" + pictureId)
            }
        }
    }

    companion object {
        /**
         * Placeholder with Int.MIN_VALUE bucket and picture ids, unlike the default ids of 0.
         */
        val EMPTY = PictureBean(Int.MIN_VALUE.toLong(), Int.MIN_VALUE.toLong(), "", 0)
    }
}
