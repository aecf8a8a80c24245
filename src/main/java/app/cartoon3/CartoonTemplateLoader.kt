/*
 * Produces one CartoonSuccess holding a PhotoFaceCartoonAction for each cartoon template of the
 * module. The cached reply is read first only when the module's flag in the "sp_common" MMKV store
 * is 1 and the file is under 8 hours old. Otherwise, or when that read yields no templates, the
 * server is asked, and a good reply rewrites the file and sets the flag. If the server gives
 * nothing usable, the cache reader runs again, regardless of age or flag.
 */
package app.cartoon3

import app.action.ActionFactory
import app.aging.SwitchFunction0
import app.remote.ServiceLocator
import app.result2.CartoonSuccess
import app.util2.AppPaths
import app.util2.KeyValueStore
import com.torvitec.video.common.network.body.ModuleRequestBody
import com.torvitec.video.common.network.dto.CartoonTemplateDTO
import com.torvitec.video.common.network.dto.CartoonTemplateResultDTO
import com.torvitec.video.module.action.PhotoFaceCartoonAction
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import app.file.FileUtils
import com.google.gson.Gson

// Loads the cartoon templates of a module: a cache file younger than 8 hours is used when
// the reload flag is set, otherwise the server is asked and the cache file is the fallback.
internal class CartoonTemplateLoader(
    private val reloadHelper: ModuleFetcher,
    private val moduleId: String,
) {
    suspend fun load(collector: FlowCollector<Any?>) {
        val cacheFile = File("${AppPaths.baseDir}${File.separator}resource/cartoon/res_cartoon.json")
        val cacheReader = SwitchFunction0(collector, cacheFile, moduleId)
        var templates: CartoonTemplateResultDTO? = null
        val cacheFlagKey = "key_home_module_reload_cache_flag_$moduleId"
        // 8 hours is 28,800,000 ms. decodeInt yields 0 for a missing key, so a module that was
        // never fetched skips the cache.
        if (cacheFile.exists() &&
            MMKV.mmkvWithID("sp_common").decodeInt(cacheFlagKey) == 1 &&
            System.currentTimeMillis() - cacheFile.lastModified() < TimeUnit.HOURS.toMillis(8)
        ) {
            templates = cacheReader.invoke() as CartoonTemplateResultDTO?
        }
        // A cached reply with a null or empty template list counts as missing, so the server is
        // asked.
        if (templates != null && templates.cartoonTemplates.isNullOrEmpty()) {
            templates = null
        }
        if (templates == null) {
            val fetched = try {
                val dto = ServiceLocator.cacheLazy.value.getCartoonTemplate(ModuleRequestBody(moduleId.toInt()))
                // The file and flag are written only for a successful reply with templates,
                // and the flag only after the file.
                if (dto != null && dto.isSuccess() && !dto.cartoonTemplates.isNullOrEmpty() && FileUtils.ensureFile(cacheFile)) {
                    cacheFile.writeText(Gson().toJson(dto))
                    val store = KeyValueStore()
                    store.mmkv = MMKV.mmkvWithID("sp_common")
                    store.put(1, cacheFlagKey)
                }
                dto
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                null
            }
            templates = fetched?.takeIf { it.isSuccess() && !it.cartoonTemplates.isNullOrEmpty() }
            if (templates == null) {
                // This second read can happen in the same call as the first: a fresh cache had no
                // templates and the server also failed.
                templates = cacheReader.invoke() as CartoonTemplateResultDTO?
            }
        }
        val result = templates?.takeIf { it.isSuccess() }
        val list = result?.cartoonTemplates?.map { template: CartoonTemplateDTO ->
            val action = ActionFactory.createActionForId(moduleId) as PhotoFaceCartoonAction
            action.materialId = moduleId
            action.subId = template.templateId
            action.outputPath = template.resultImageUrl
            action.label = template.templateName
            // Only isFree == 0 enables the action, so isFree 1 gives enabled false.
            action.enabled = template.isFree == 0
            action.selectedTemplate = template
            action
        } ?: emptyList()
        collector.emit(CartoonSuccess(list))
    }
}
