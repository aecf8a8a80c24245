package animal.face.morph

class CollectAnimalFaceLambda(
    private val viewModel: AnimalFaceViewModel
) {
    /**
     * Suspends for as long as the action flow keeps emitting.
     */
    suspend fun invoke() {
        viewModel.actions.flow.collect(AnimalFaceFlowCollector(viewModel))
    }
}
