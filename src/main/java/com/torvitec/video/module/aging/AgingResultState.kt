package com.torvitec.video.module.aging

import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.action.PhotoFaceAgingAction

/**
 * One aging result: the aged image (isVideo false) or the crossfade video (isVideo true) made for
 * [action] from [imageInfo]. A null path means the video could not be made.
 */
class AgingResultState(
    val isVideo: Boolean,
    val action: PhotoFaceAgingAction?,
    val path: String?,
    val imageInfo: S3ImageInfo
) : AgingState(path ?: imageInfo.imageUrl, imageInfo) {
    val imageUrl: String
        get() = path ?: imageInfo.imageUrl
}
