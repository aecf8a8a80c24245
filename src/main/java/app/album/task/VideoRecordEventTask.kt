/*
 * Wraps the given recording event in a VideoRecordEvent and passes it to viewModel.scope.j.
 */
package app.album.task

import androidx.camera.video.Q_2
import media.picture.VideoRecordEvent

internal suspend fun VideoRecordEventTask(
    viewModel: VideoRecordViewModel,
    event: Q_2
) = viewModel.scope.j(VideoRecordEvent(event))
