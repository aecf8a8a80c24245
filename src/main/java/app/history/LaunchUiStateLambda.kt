/*
 * Runs BuildUiStateLambda on the main dispatcher, so the view model's page and items are read and
 * the state emitted there.
 */
package app.history

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LaunchUiStateLambda(
    private val viewModel: NotificationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            BuildUiStateLambda(viewModel).invoke()
        }
    }
}
