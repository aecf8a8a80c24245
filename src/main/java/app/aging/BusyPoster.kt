/*
 * Emits the output-mode flag into the view model's busy flow, from the coroutine that setBusy
 * launches.
 */
package app.aging

internal class BusyPoster(private val viewModel: AgingViewModel, private val busy: Boolean) {
    suspend fun run() {
        viewModel.busy.emit(busy)
    }
}
