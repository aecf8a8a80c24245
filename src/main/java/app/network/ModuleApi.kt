package app.network

import api.HttpGet
import api.QueryParam
import api.RequestUrl
import com.torvitec.video.module.home.bean.ModuleBean

/**
 * Module API interface
 */
interface ModuleApi {
    @HttpGet
    suspend fun fetchModule(@RequestUrl url: String, @QueryParam("phead") phead: String, @QueryParam("pageId") pageId: String): ModuleBean?
}
