package app.dorberen

import app.aging.ActionStateHandler
import app.flow.ActionFlow2
import app.flow.FlowCollector2

internal suspend fun FlowCollector2.runDorbeRenTask(
    flow: ActionFlow2,
    viewModel: FaceSwapViewModel
) {
    // The handler pairs this collector with viewModel, so the actions it sends reach this flow.
    flow.stateHandler.sendPhotoAgingActions(ActionStateHandler(10, this, viewModel))
}
