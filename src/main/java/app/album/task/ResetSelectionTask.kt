/*
 * Passes the ResetSelectionEvent object to viewModel.scope.j, with no extra data.
 */
package app.album.task

import media.picture.ResetSelectionEvent

internal suspend fun ResetSelectionTask(
    viewModel: VideoRecordViewModel
) = viewModel.scope.j(ResetSelectionEvent)
