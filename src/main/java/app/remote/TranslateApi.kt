/*
 * Retrofit suspend call that posts a text-translation body to a fixed path on the client's host
 * and returns the parsed report or null.
 */
package app.remote

import com.torvitec.video.common.network.body.TranslateTextBody
import com.torvitec.video.common.network.dto.TranslateReportDtO
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 翻译 API（对应 [TranslateTextBody]）
 */
interface TranslateApi {

    @POST("/api/v1/translate")
    suspend fun translate(
        @Body body: TranslateTextBody
    ): TranslateReportDtO?
}
