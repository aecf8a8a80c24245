package app.cartoon3

import app.remote.ServiceLocator
import app.remote.TemplateActionFactory
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Result
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow

/**
 * The module fetchers [ModuleHandlerFactory] picks from (in the decompiled code the merged
 * glide.manager e_2/f_2/h_2 classes): [w] gives the flow of one module's actions, emitted as one
 * CartoonSuccess. [SERVER] asks the server for the module config (a reply younger than [u] is
 * served again from memory), [LOCAL] reads the local template data, [CARTOON_TEMPLATES] loads the
 * cartoon templates, [HOT] joins the aging and video cartoon modules with the hot templates.
 */
open class ModuleFetcher @JvmOverloads constructor(@JvmField val source: Int = SERVER) : Fetcher {

    /** How long a server reply is served again, in milliseconds. */
    open fun u(): Long = TimeUnit.HOURS.toMillis(8)

    override fun w(str: String): Flow<Any?> = when (source) {
        LOCAL -> flow(sendList(str))
        CARTOON_TEMPLATES -> flow { CartoonTemplateLoader(this@ModuleFetcher, str).load(this) }
        HOT -> combineActions(ModuleFetcher().w("131317"), ModuleFetcher().w("131003"), 2)
        else -> flow { emit(fetch(str)) }
    }

    private suspend fun fetch(moduleId: String): Result {
        val cached = replies[moduleId]
        if (cached != null && System.currentTimeMillis() - cached.first < u()) {
            return CartoonSuccess(TemplateActionFactory.buildModuleActions(cached.second, moduleId))
        }
        val bean = try {
            ServiceLocator.moduleLazy.value.fetchModule(MODULE_PATH, "", moduleId)
        } catch (e: Throwable) {
            return ActionResults.failure(4, null, e.message ?: "module $moduleId failed")
        }
        if (bean == null || !bean.isSuccess()) {
            return ActionResults.failure(4, null, "module $moduleId failed")
        }
        replies[moduleId] = System.currentTimeMillis() to bean
        return CartoonSuccess(TemplateActionFactory.buildModuleActions(bean, moduleId))
    }

    companion object {
        const val SERVER = 0
        const val LOCAL = 1
        const val CARTOON_TEMPLATES = 2
        const val HOT = 3
        const val MODULE_PATH = "api/v1/module/config"

        private val replies = ConcurrentHashMap<String, Pair<Long, com.torvitec.video.module.home.bean.ModuleBean>>()

        /** Joins the latest results of two module flows through [ActionCollector] case [case]. */
        @JvmStatic
        fun combineActions(first: Flow<Any?>, second: Flow<Any?>, case: Int): Flow<Any?> =
            combineTransform(first, second) { a, b -> ActionCollector(case).invoke(this, a as Result, b as Result) }
    }
}
