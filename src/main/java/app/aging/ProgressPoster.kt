/*
 * Writes a progress value into the view model's progress StateFlow.
 */
package app.aging

internal class ProgressPoster(private val viewModel: AgingViewModel, private val progress: Int) {
    suspend fun run() {
        viewModel.progress.emit(progress)
    }
}
