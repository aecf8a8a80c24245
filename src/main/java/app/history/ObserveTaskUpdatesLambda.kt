package app.history

import app.dispatch3.LambdaDispatcher
import app.helper.HelperUtils

class ObserveTaskUpdatesLambda(
    private val viewModel: NotificationViewModel
) {
    /**
     * Collects the shared task flow until cancelled and forwards each value to
     * LambdaDispatcher(22, viewModel).
     */
    suspend operator fun invoke() {
        HelperUtils.getDefaultInstance().limiter.collect(LambdaDispatcher(22, viewModel))
    }
}
