/*
 * Collects the module flow that AdEventListener builds from a new ModuleHandlerFactory and the id
 * "100001", handing each element to a LambdaDispatcher with code 12 and the view model.
 */
package animal.face.morph

import app.dispatch3.LambdaDispatcher
import app.cartoon3.ModuleHandlerFactory
import adlistener.AdEventListener

class LoadAnimalFaceConfigLambda(
    val viewModel: AnimalFaceViewModel
) {
    suspend fun invoke() {
        AdEventListener.moduleFlow(
            ModuleHandlerFactory(),
            "100001"
        ).collect(LambdaDispatcher(12, viewModel))
    }

}
