package app.remote

import com.torvitec.video.common.network.body.AiDrawRequestBody
import com.torvitec.video.common.network.body.NorbeVelRequestBody
import com.torvitec.video.common.network.body.DynamicFaceBody
import com.torvitec.video.common.network.body.EmojiRequestBody
import com.torvitec.video.common.network.body.FaceAgingReqBody
import com.torvitec.video.common.network.body.FaceSwapBody
import com.torvitec.video.common.network.body.FunnyFaceBody
import com.torvitec.video.common.network.body.TemplateToVideoRequestBody
import com.torvitec.video.common.network.dto.AIDrawResult
import com.torvitec.video.common.network.dto.NorbeVelResult
import com.torvitec.video.common.network.dto.EmojiResult
import com.torvitec.video.common.network.dto.DorbeRenResult
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 图形编辑工具接口（8 个方法）
 *
 * - intelligent_editor：智能编辑（对应 [EmojiRequestBody]）
 * - 人体编辑（对应 [NorbeVelRequestBody]）
 * - face_swap_v2_image：换脸（对应 [FaceSwapBody]）
 * - AI 绘图（对应 [AiDrawRequestBody]）
 * - 动态脸（对应 [DynamicFaceBody]）
 * - face_aging_ecom_id：年龄变化（对应 [FaceAgingReqBody]）
 * - 模板转视频（对应 [TemplateToVideoRequestBody]）
 * - cartoon：搞怪脸（对应 [FunnyFaceBody]）
 */
interface GraphicsEditorApi {

    /** 智能编辑（intelligent_editor，对应 [EmojiRequestBody]） */
    @Headers("Content-Type: application/json", "X-Crypto: des")
    @POST("/api/public/v1/graphics/intelligent_editor")
    suspend fun intelligentEditor(
        @Query("api_key") apiKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Body body: EmojiRequestBody,
    ): EmojiResult?

    @POST
    suspend fun postNorbeVel(
        @Url url: String,
        @Body body: NorbeVelRequestBody,
    ): NorbeVelResult?

    /** 换脸（对应 [FaceSwapBody]） */
    @Headers("Content-Type: application/json", "X-Crypto: des")
    @POST("/api/public/v1/graphics/face_swap_v2_image")
    suspend fun faceSwap(
        @Query("api_key") apiKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Body body: FaceSwapBody,
    ): DorbeRenResult?

    /** AI 绘图（对应 [AiDrawRequestBody]） */
    @POST
    suspend fun postAiDraw(
        @Url url: String,
        @Body body: AiDrawRequestBody,
    ): AIDrawResult?

    /** 动态脸（对应 [DynamicFaceBody]） */
    @POST
    suspend fun dynamicFace(
        @Url url: String,
        @Body body: DynamicFaceBody,
    ): DorbeRenResult?

    @Headers("Content-Type: application/json", "X-Crypto: des")
    @POST("/api/public/v1/graphics/face_aging_ecom_id")
    suspend fun faceAging(
        @Query("api_key") apiKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Body body: FaceAgingReqBody,
    ): DorbeRenResult?

    @POST
    suspend fun templateToVideo(
        @Url url: String,
        @Body bodyTemplateTo: TemplateToVideoRequestBody,
    ): DorbeRenResult?

    /** 搞怪脸（对应 [FunnyFaceBody]） */
    @Headers("Content-Type: application/json", "X-Crypto: des")
    @POST("/api/public/v1/graphics/cartoon")
    suspend fun cartoonFace(
        @Query("api_key") apiKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Body body: FunnyFaceBody,
    ): DorbeRenResult?
}
