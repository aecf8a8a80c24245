package app.cartoon3

import ad.loader.BaseLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

// Picks the handler for a module id and returns the handler's result for that id.
internal class ModuleHandlerFactory : BaseLoader(10, Dispatchers.IO) {
    override fun createModuleHandler(input: Any?, extra: String): Flow<Any?> {
        // Input must be a String, or the cast throws.
        val moduleId = input as String
        // The first matching branch wins, so the empty-id check comes before the exact ids; any id
        // not listed gets the server's module config.
        val handler = when {
                moduleId.isEmpty() -> ModuleFetcher(ModuleFetcher.LOCAL)
                moduleId == "888890" || moduleId == "888891" -> ModuleFetcher()
                moduleId == "134701" -> ConfigTask(2)
                moduleId == "100413" -> ModuleFetcher(ModuleFetcher.CARTOON_TEMPLATES)
                moduleId == "135889" || moduleId == "131125" -> ModuleFetcher()
                moduleId == "99999" -> ModuleFetcher(ModuleFetcher.HOT)
                moduleId == "131317" -> ConfigTask(1)
                else -> ModuleFetcher()
            }
        return handler.w(moduleId)
    }
}
