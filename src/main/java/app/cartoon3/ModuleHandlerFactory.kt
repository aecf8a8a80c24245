package app.cartoon3

import ad.loader.BaseLoader
import com.bumptech.glide.manager.e_2
import com.bumptech.glide.manager.f_2
import com.bumptech.glide.manager.h_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import util.IdGenerator

// Picks the handler for a module id and returns the handler's result for that id.
internal class ModuleHandlerFactory : BaseLoader(10, Dispatchers.IO) {
    override fun createModuleHandler(input: Any?, extra: String): Flow<Any?> {
        // Input must be a String, or the cast throws.
        val moduleId = input as String
        // The first matching branch wins, so the empty-id check comes before the exact ids; any id
        // not listed gets f_2(21).
        val handler = when {
                IdGenerator.isEmptyId(moduleId) -> e_2(20)
                moduleId == "888890" || moduleId == "888891" -> h_2(19)
                moduleId == "134701" -> ConfigTask(2)
                moduleId == "100413" -> f_2(20)
                moduleId == "135889" || moduleId == "131125" -> h_2(21)
                moduleId == "99999" -> e_2(21)
                moduleId == "131317" -> ConfigTask(1)
                else -> f_2(21)
            }
        return handler.w(moduleId)
    }
}
