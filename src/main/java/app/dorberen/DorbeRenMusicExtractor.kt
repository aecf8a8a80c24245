package app.dorberen

import app.action.ProgressCallback
import app.dispatch3.TaskDispatcher
import kotlinx.coroutines.flow.FlowCollector
import com.torvitec.video.module.action.VideoDorbeRenAction
import java.io.File

/**
 * Hands the file and action to [taskRunner], with this collector receiving the results.
 */
internal suspend fun FlowCollector<Any?>.extractDorbeRenMusic(
    taskRunner: TaskDispatcher,
    backgroundFile: File,
    action: VideoDorbeRenAction,
    vm: DorbeRenBlendViewModel
) {
    taskRunner.run(ProgressCallback(this, backgroundFile, action, vm))
}
