/*
 * Builds an aging video from the image URL and the String held by a CartoonSuccess; any other
 * result type throws on the cast.
 */
package app.aging

import app.result2.CartoonSuccess
import app.result2.Result
import com.torvitec.video.common.network.dto.S3ImageInfo
import java.io.File

suspend fun AgingQueryCoroutine(
    repository: AgingRepository,
    imageInfo: S3ImageInfo,
    result2: Result<*>
): File? {
    return repository.buildAgingVideo(imageInfo.imageUrl, (result2 as CartoonSuccess<*>).value as String)
}
