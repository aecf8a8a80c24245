/*
 * Collects imageScaleType into the handler's scale selection mode (3).
 */
package app.ai.figure

import com.torvitec.video.module.ai.figure.AIFigure2Activity

suspend fun observeScale(activity: AIFigure2Activity) {
    activity.viewModel.imageScaleType.collect(FigureUiHandler(activity, 3))
}
