/*
 * Holds one parent's gender, photo file, uploaded image info, face rectangle and an ethnicity code
 * that defaults to 1.
 */
package app.baby.predict

import com.torvitec.video.common.network.dto.FaceRectangle
import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.action.GenderType
import java.io.File

data class BabyFace(val genderType: GenderType, var img: File? = null, var s3ImageInfo: S3ImageInfo? = null, var faceRectangle: FaceRectangle? = null, var ethnicity: Int = 1)
