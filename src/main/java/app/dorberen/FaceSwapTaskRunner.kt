package app.dorberen

import app.aging.ActionStateHandler
import app.flow.ActionFlow2
import app.flow.FlowCollector2

internal suspend fun FlowCollector2.runFaceSwapTask(
    flow: ActionFlow2,
    vm: DorbeRenViewModel
) {
    // The handler pairs this collector with vm, so the actions it sends reach this flow.
    flow.stateHandler.sendPhotoAgingActions(ActionStateHandler(9, this, vm))
}
