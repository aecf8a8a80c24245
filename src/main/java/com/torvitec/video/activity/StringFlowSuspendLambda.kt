/*
 * Forwards each value that the flow built for path emits to activity.onModuleResult, suspending
 * until collection ends.
 */
package com.torvitec.video.activity

import handler.invoke
import app.cartoon3.ModuleHandlerFactory

suspend fun stringFlowSuspendLambda(path: String, activity: SaveVideoSuccessActivity) = ModuleHandlerFactory()(path).collect {
    activity.onModuleResult(path, it)
}
