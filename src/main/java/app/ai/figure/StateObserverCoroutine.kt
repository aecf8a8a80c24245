/*
 * Collects eventFlow into the handler's result state mode (4).
 */
package app.ai.figure

import com.torvitec.video.module.ai.figure.AIFigure2Activity

suspend fun observeState(activity: AIFigure2Activity){
    activity.viewModel.eventFlow.collect(FigureUiHandler(activity, 4))
}
