/*
 * Declares four Retrofit suspend POST endpoints for graphics tasks: query, create, cancel and
 * push-token update. Each one sends a JSON body with a DES crypto header plus api_key, device and
 * timestamp query values, and all but the token update also send graphics_type. The top-level
 * extensions below let callers pass only the body. They fill in the key, the current device id
 * from the app context and the current millisecond time on each call, then delegate to the
 * matching member method. Their !! turns a null response into a NullPointerException, so they
 * either return a non-null result or throw.
 */
package app.remote

import com.torvitec.video.common.network.body.TaskCancelBody
import com.torvitec.video.common.network.body.TaskCreateBody
import com.torvitec.video.common.network.body.TaskQueryBody
import com.torvitec.video.common.network.body.UploadPushUserTokenBody
import com.torvitec.video.common.network.dto.EmptyResponseResult
import com.torvitec.video.common.network.dto.TaskCreateResult
import app.AppContextHolder
import device.info.DeviceInfo
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 图形任务管理 API：查询 / 创建 / 取消 / push token 更新（对应 [TaskQueryBody] / [TaskCreateBody] /
 * [TaskCancelBody] / [UploadPushUserTokenBody]），4 个方法。
 */
interface GraphicsTaskApi {

    /** 查询当前任务状态（对应 [TaskQueryBody]） */
    @Headers("Content-Type: application/json", "X-Crypto: des")
    @POST("/api/public/v1/graphics/task/query")
    suspend fun queryTask(
        @Query("api_key") apiKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Query("graphics_type") graphicsType: Int,
        @Body body: TaskQueryBody,
    ): TaskCreateResult?

    /** 创建图形处理任务（对应 [TaskCreateBody]） */
    @Headers("Content-Type: application/json", "X-Crypto: des")
    @POST("/api/public/v1/graphics/task/create")
    suspend fun createTask(
        @Query("api_key") apiKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Query("graphics_type") graphicsType: Int,
        @Body body: TaskCreateBody,
    ): TaskCreateResult?

    /** 取消进行中的任务（对应 [TaskCancelBody]） */
    @Headers("Content-Type: application/json", "X-Crypto: des")
    @POST("/api/public/v1/graphics/task/cancel")
    suspend fun cancelTask(
        @Query("api_key") apiKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Query("graphics_type") graphicsType: Int,
        @Body body: TaskCancelBody,
    ): EmptyResponseResult?

    /** 更新 push token（对应 [UploadPushUserTokenBody]） */
    @Headers("Content-Type: application/json", "X-Crypto: des")
    @POST("/api/public/v1/graphics/push/update_token")
    suspend fun updatePushToken(
        @Query("api_key") apiKey: String,
        @Query("device") device: String,
        @Query("timestamp") timestamp: Long,
        @Body body: UploadPushUserTokenBody,
    ): EmptyResponseResult?

}

/**
 * The 1-argument calls of TaskManager and the task history: the same requests with the key, the
 * device, the time and the graphics type (62, as the bodies send) filled in.
 */
suspend fun GraphicsTaskApi.queryTask(body: TaskQueryBody): TaskCreateResult =
    queryTask("YOUR_APP_KEY", DeviceInfo.getDeviceId(AppContextHolder.getAppContext()), System.currentTimeMillis(), 62, body)!!

/**
 * Alias for the one-argument queryTask, so it sends the same request with the same fixed graphics
 * type and the same null handling.
 */
suspend fun GraphicsTaskApi.qryTaskStatus(body: TaskQueryBody): TaskCreateResult = queryTask(body)

/**
 * This one-argument extension cannot clash with the five-argument member, so the call inside
 * resolves to the Retrofit method; the timestamp is read at call time, so every call sends a fresh
 * value.
 */
suspend fun GraphicsTaskApi.cancelTask(body: TaskCancelBody): EmptyResponseResult =
    cancelTask("YOUR_APP_KEY", DeviceInfo.getDeviceId(AppContextHolder.getAppContext()), System.currentTimeMillis(), 62, body)!!
