/*
 * Uploads one image or video described by an AliUploadInfo to object storage and reports the
 * outcome through the flow collector. It checks an app flag and the input, then derives a storage
 * key from the upload type, the current time and a random suffix; image keys also get a date
 * folder and the device id. It then puts the object and presigns a read URL. Every path mutates
 * the same AliUploadInfo and emits it once.
 */
package app.upload

import com.torvitec.video.AppApplication
import com.torvitec.video.common.network.dto.AliUploadInfo
import com.torvitec.video.common.network.dto.S3ImageInfo
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import device.info.DeviceInfo
import kotlinx.coroutines.flow.FlowCollector
import utils.AppFlags
import app.file.FileUtils
import java.io.File
import java.util.Date

suspend fun uploadTask(fc: FlowCollector<AliUploadInfo>, aliUploadInfo: AliUploadInfo) {
    // Checked first, so a disabled flag reports -4 even when the input is also missing.
    if (!AppFlags.isEnabled()) {
        aliUploadInfo.status = -4
        fc.emit(aliUploadInfo)
        return
    }

    val type = aliUploadInfo.type
    val filePath = aliUploadInfo.filePath
    val bytes = aliUploadInfo.bytes
    val bucket: String = "upload-bucket-example"

    // Bytes or a file path accepted by FileUtils.hasText must be present, or the call ends with
    // status -1.
    if (bytes == null && !FileUtils.hasText(filePath)) {
        aliUploadInfo.status = -1
        fc.emit(aliUploadInfo)
        return
    }

    val fileNames = OssHolder.fileNames as FileNames

    // Unknown types fall back to the face folder, like type 2. Types 3 and 4 share one folder and
    // are told apart later by a father or mother segment.
    val subDir = when (type) {
        2 -> {
            "face"
        }

        3,
        4 -> {
            "baby" + File.separator + "report"
        }

        6 -> {
            "appearance_pk"
        }

        5 -> {
            "old" + File.separator + "report"
        }

        9 -> {
            "gender" + File.separator + "report"
        }

        7 -> {
            "emotion" + File.separator + "report"
        }

        8 -> {
            "celebrity" + File.separator + "report"
        }

        10 -> {
            "cartoon"
        }

        else -> {
            "face"
        }
    }

    // With / as separator, type 3 gives image/baby/report/<date>/<device
    // id>/father/<millis><suffix>.jpg, while type 10 gives video/cartoon/<millis><suffix>.mp4 with
    // no date or device id.
    val objectKey = buildString {
        if (type == 10) {
            append("video").append(File.separator)
                .append(subDir)
                .append(File.separator)
                .append(System.currentTimeMillis())
                .append(fileNames.randomSuffix())
                .append(".mp4")
        } else {
            append("image").append(File.separator)
                .append(subDir)
                .append(File.separator)
                .append(
                    synchronized(fileNames.dateFormat) {
                        // The formatter is reached through the shared fileNames, so it is only
                        // used while holding its own lock.
                        fileNames.dateFormat.format(
                            Date(
                                System.currentTimeMillis()
                            )
                        )
                    }
                )
                .append(File.separator)
                .append(DeviceInfo.getDeviceId(AppApplication.instance))
                .append(File.separator)
                .let {
                    when (type) {
                        3 -> {
                            it.append("father")
                                .append(File.separator)
                        }

                        4 -> {
                            it.append("mother")
                                .append(File.separator)
                        }

                        else -> {
                            it
                        }
                    }
                }
                .append(System.currentTimeMillis())
                .append(fileNames.randomSuffix())
                .append(".jpg")
        }
    }

    // When both are given, the file path wins over the bytes.
    val request = if (FileUtils.hasText(filePath)) {
        PutObjectRequest(bucket, objectKey, filePath)
    } else if (bytes != null) {
        PutObjectRequest(bucket, objectKey, bytes)
    } else {
        aliUploadInfo.status = -1
        fc.emit(aliUploadInfo)
        return
    }

    val metadata = ObjectMetadata().apply {
        // A private ACL: only the signed URL from presignConstrainedObjectURL fetches it, for a day.
        setHeader("x-oss-object-acl", "private")
    }
    request.metadata = metadata
    try {
        val eTag = OssHolder.getSharedClient().putObject(request).eTag
        val imgWidth = aliUploadInfo.width
        val imgHeight = aliUploadInfo.height
        val presignUrl =
            OssHolder.getSharedClient().presignConstrainedObjectURL(bucket, objectKey, 24 * 60 * 60L)
        val info = S3ImageInfo(objectKey, eTag, imgHeight, imgWidth, image_url = presignUrl)
        aliUploadInfo.result = info
        aliUploadInfo.status = 1
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        aliUploadInfo.status = -5
        aliUploadInfo.error = throwable
    }
    // Reached after success and failure alike.
    fc.emit(aliUploadInfo)
}
