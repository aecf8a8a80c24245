/*
 * Retrofit suspend call that posts a body-segmentation request to a full URL supplied by the
 * caller and returns the parsed result or null.
 */
package app.remote

import com.torvitec.video.common.network.body.BodySegRequestBody
import com.torvitec.video.common.network.dto.BodySegResult
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 人体分割 API（对应 [BodySegRequestBody]）
 */
interface BodySegApi {

    @POST
    suspend fun postBodySeg(
        @Url url: String,
        @Body body: BodySegRequestBody,
    ): BodySegResult?
}
