/*
 * Collects selectedStyleIndex into the handler's highlight mode (1).
 */
package app.ai.figure

import com.torvitec.video.module.ai.figure.AIFigure2Activity

suspend fun observePairs(activity: AIFigure2Activity) {
    activity.viewModel.    selectedStyleIndex.collect(FigureUiHandler(activity, 1))
}
