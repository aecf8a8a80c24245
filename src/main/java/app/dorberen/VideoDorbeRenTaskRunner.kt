package app.dorberen

import app.aging.ActionStateHandler
import app.flow.ActionFlow2
import app.flow.FlowCollector2

internal suspend fun FlowCollector2.runVideoDorbeRenTask(
    flow: ActionFlow2,
    vm: CartoonViewModel
) {
    // The handler pairs this collector with vm, so the actions it sends reach this flow.
    flow.stateHandler.sendPhotoAgingActions(ActionStateHandler(7, this, vm))
}
