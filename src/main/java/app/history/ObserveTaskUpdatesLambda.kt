/*
 * Collects the default HelperUtils limiter flow into a LambdaDispatcher bound to the view model,
 * and suspends until collection ends or is cancelled.
 */
package app.history

import app.dispatch3.LambdaDispatcher
import app.helper.HelperUtils
import kotlinx.coroutines.CoroutineScope

class ObserveTaskUpdatesLambda(
    private val viewModel: NotificationViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        HelperUtils.getDefaultInstance().limiter.collect(LambdaDispatcher(22, viewModel))
    }
}
