/*
 * Declares a Retrofit suspend call that fetches a ModuleBean from a full URL, adding phead and
 * pageId as query parameters.
 */
package app.network

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import com.torvitec.video.module.home.bean.ModuleBean

/**
 * Module API interface
 */
interface ModuleApi {
    @GET
    suspend fun fetchModule(@Url url: String, @Query("phead") phead: String, @Query("pageId") pageId: String): ModuleBean?
}
