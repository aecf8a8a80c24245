package app.remote

import app.network.ModuleApi
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit services of the app's backend, one client and session per host, each made on first
 * use (SingletonFactory kinds 20 to 25 build the same ones). The setting app.server.url (a system
 * property: a base URL such as http://127.0.0.1:8080/) replaces the scheme, host and port of every
 * request these clients send, so the start runner and the tests point them at the stand-in server
 * and no run calls the hosts named here.
 */
object ServiceLocator {
    const val SERVER_URL_PROPERTY = "app.server.url"

    @JvmField
    val factoryLazy: Lazy<GsonConverterFactory> = lazy { GsonConverterFactory.create() }

    @JvmField
    val moduleLazy: Lazy<ModuleApi> = lazy { create("https://lzt.api-host.example/", ModuleApi::class.java) }

    @JvmField
    val editorLazy: Lazy<GraphicsEditorApi> = lazy { create("https://graphics.api-host.example/", GraphicsEditorApi::class.java) }

    @JvmField
    val taskLazy: Lazy<GraphicsTaskApi> = lazy { create("https://graphics-queue.api-host.example/", GraphicsTaskApi::class.java) }

    @JvmField
    val clientLazy: Lazy<BodySegApi> = lazy { create("https://cloud-api.api-host.example/", BodySegApi::class.java) }

    @JvmField
    val cacheLazy: Lazy<CartoonReportApi> = lazy { create("https://faccore.api-host.example/", CartoonReportApi::class.java) }

    @JvmField
    val translateLazy: Lazy<TranslateApi> = lazy { create("https://translate.api-host.example/", TranslateApi::class.java) }

    val api: GraphicsEditorApi
        get() = editorLazy.value

    val apiSession: GraphicsEditorApi
        @JvmName("apiSessionValue") get() = editorLazy.value

    val apiService: GraphicsTaskApi
        get() = taskLazy.value

    val designCartoonReportApi: CartoonReportApi
        get() = cacheLazy.value

    @JvmStatic
    fun getApiSession(): GraphicsEditorApi = editorLazy.value

    @JvmStatic
    fun network(): GraphicsEditorApi = editorLazy.value

    @JvmStatic
    fun getApiConfig(): GraphicsTaskApi = taskLazy.value

    @JvmStatic
    fun getTaskApi(): GraphicsTaskApi = taskLazy.value

    /** The HTTP client for one host; each request goes where the setting points, when it is set. */
    @JvmStatic
    fun createClient(baseUrl: String): OkHttpClient =
        OkHttpClient.Builder().addInterceptor { chain -> chain.proceed(redirect(chain.request())) }.build()

    @JvmStatic
    fun createSession(baseUrl: String, client: OkHttpClient): Retrofit =
        Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(factoryLazy.value).build()

    /** The request sent to the server the setting names, with its path and query kept. */
    @JvmStatic
    fun redirect(request: Request): Request {
        val server = System.getProperty(SERVER_URL_PROPERTY)?.toHttpUrlOrNull() ?: return request
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return request.newBuilder().url(url).build()
    }

    private fun <T> create(baseUrl: String, service: Class<T>): T = createSession(baseUrl, createClient(baseUrl)).create(service)
}
