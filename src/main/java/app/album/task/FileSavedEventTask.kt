/*
 * Wraps the saved file in a FileSavedEvent and passes it to viewModel.scope.j.
 */
package app.album.task

import media.picture.FileSavedEvent
import java.io.File

internal suspend fun FileSavedEventTask(
    viewModel: VideoRecordViewModel,
    file: File
) = viewModel.scope.j(FileSavedEvent(file))
