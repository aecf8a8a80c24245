package app.upload

import app.AppContextHolder
import app.remote.ServiceLocator
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.torvitec.video.common.network.dto.AliUploadInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The one OSS client the photo and video uploads share, made when this holder is first used. Its
 * endpoint is the server the setting app.server.url names (the stand-in server in the start runner
 * and the tests), with path-style object URLs; without the setting, the placeholder host below.
 */
object OssHolder {
    @JvmField
    val fileNames = FileNames()

    @JvmField
    val client: OSSClient = OSSClient(
        AppContextHolder.getAppContext(),
        (System.getProperty(ServiceLocator.SERVER_URL_PROPERTY) ?: "https://oss.api-host.example/").trimEnd('/'),
        // The access keys are not in the tree; these placeholders only sign the requests.
        OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET"),
        ClientConfiguration().apply {
            isHttpDnsEnable = false
            isPathStyleAccessEnable = true
        }
    )

    @JvmStatic
    fun getSharedClient(): OSSClient = client

    /** Uploads on the IO dispatcher; emits the info once, with its status and result set. */
    @JvmStatic
    fun upload(info: AliUploadInfo): Flow<AliUploadInfo> = flow { uploadTask(this, info) }.flowOn(Dispatchers.IO)
}
