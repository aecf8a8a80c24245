/*
 * Sends faceId into the view model's counter flow when invoked.
 */
package animal.face.morph

class EmitFaceIdLambda(
    private val viewModel: AnimalFaceViewModel,
    private val faceId: Int
) {
    suspend fun invoke() {
        viewModel.counter.emit(faceId)
    }
}
