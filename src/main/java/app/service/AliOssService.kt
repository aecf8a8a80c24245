package app.service

import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.upload.OssHolder
import com.torvitec.video.common.network.dto.AliUploadInfo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * Photo uploads to the OSS bucket through OssHolder, each answer kept under a caller's key (when
 * useCache is set) so the same photo is not sent twice.
 */
class AliOssService(private val useCache: Boolean) {
    val uploadCache = ConcurrentHashMap<String, AliUploadInfo>()

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Emits CartoonSuccess(the uploaded info), or a Failure when the bucket refused the photo. */
    fun loadFromKey(info: AliUploadInfo, key: String): Flow<ActionResults> = flow {
        val cached = if (useCache) uploadCache[key] else null
        if (cached != null) {
            emit(CartoonSuccess(cached))
            return@flow
        }
        val uploaded = OssHolder.upload(info).first()
        if (uploaded.status != 1) {
            emit(Failure(uploaded.error ?: IllegalStateException("upload failed: ${uploaded.status}")))
            return@flow
        }
        if (useCache) uploadCache[key] = uploaded
        emit(CartoonSuccess(uploaded))
    }
}
