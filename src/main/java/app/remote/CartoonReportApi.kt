package app.remote

import com.torvitec.video.common.network.body.BabyPredictRequestBody
import com.torvitec.video.common.network.body.CartoonRequestBody
import com.torvitec.video.common.network.body.ModuleRequestBody
import com.torvitec.video.common.network.dto.BabyPredictDTOReportDTO
import com.torvitec.video.common.network.dto.CartoonResultDTO
import com.torvitec.video.common.network.dto.CartoonTemplateResultDTO
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 漫画报告 + 模板 + Baby 报告 API（3 个方法，对应 [CartoonRequestBody] / [ModuleRequestBody] / [BabyPredictRequestBody]）
 */
interface CartoonReportApi {

    /** 漫画报告生成（对应 [CartoonRequestBody]） */
    @POST("/api/v1/cartoon/report/generate")
    suspend fun generateCartoonReport(
        @Body body: CartoonRequestBody,
    ): CartoonResultDTO?

    /** 漫画模板（对应 [ModuleRequestBody]） */
    @POST("/api/v1/cartoon/template")
    suspend fun getCartoonTemplate(
        @Body body: ModuleRequestBody,
    ): CartoonTemplateResultDTO?

    /** Baby 报告生成（对应 [BabyPredictRequestBody]） */
    @POST("/api/v2/baby/report/generate")
    suspend fun generateBabyReport(
        @Body body: BabyPredictRequestBody,
    ): BabyPredictDTOReportDTO?
}
