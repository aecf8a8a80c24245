/*
 * Collects stateHolder into the handler's style list mode (0).
 */
package app.ai.figure

import com.torvitec.video.module.ai.figure.AIFigure2Activity

suspend fun observeList(activity: AIFigure2Activity){
    activity.viewModel.stateHolder.collect(FigureUiHandler(activity, 0))
}
