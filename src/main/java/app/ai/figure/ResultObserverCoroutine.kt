/*
 * Collects imageFilePath into the handler's image path mode (2).
 */
package app.ai.figure

import com.torvitec.video.module.ai.figure.AIFigure2Activity

suspend fun observeImageFile(activity: AIFigure2Activity){
    activity.viewModel.imageFilePath.collect(FigureUiHandler(activity, 2))
}
