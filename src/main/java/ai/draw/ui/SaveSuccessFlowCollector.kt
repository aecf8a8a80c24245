/*
 * Loads modules for the current action's materialId and hands each emitted value to a
 * LambdaDispatcher built with code 6 and this activity; invoke suspends until that flow completes.
 */
package ai.draw.ui

import ad.loader.ModuleLoader
import app.cartoon3.ModuleHandlerFactory
import app.dispatch3.LambdaDispatcher
import com.torvitec.video.module.ai.draw.AiSaveSuccessActivity

class SaveSuccessFlowCollector(private val activity: AiSaveSuccessActivity) {
    suspend operator fun invoke() {
        ModuleLoader.loadModules(ModuleHandlerFactory(), activity.actionLazy.value.materialId).collect(LambdaDispatcher(6,activity))
    }
}
