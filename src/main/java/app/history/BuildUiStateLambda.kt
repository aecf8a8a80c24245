/*
 * Builds and emits a fresh HistoryUiState from the view model. showTip is true when any item
 * matches result code 1 or 2.
 */
package app.history

class BuildUiStateLambda(
    private val viewModel: NotificationViewModel
) {
    suspend operator fun invoke() {
        val firstRunningTask = viewModel.items.firstOrNull {
            it.isResultCode1() || it.isResultCode2()
        }
        // The bumped page becomes the emitted state's version, and it wraps back to 0 at the
        // limit.
        viewModel.page++
        if (viewModel.page >= Int.MAX_VALUE) {
            viewModel.page = 0
        }
        val hasRunningTask = firstRunningTask != null
        viewModel.uiState.emit(
            HistoryUiState(
                isRefreshing = viewModel.refreshing,
                agingList = viewModel.items,
                showTip = hasRunningTask,
                version = viewModel.page
            )
        )
    }
}
