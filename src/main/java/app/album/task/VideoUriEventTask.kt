/*
 * Casts the event to L_2 and builds a VideoUriEvent from c.a; a null value there throws
 * NullPointerException.
 */
package app.album.task

import androidx.camera.video.L_2
import androidx.camera.video.Q_2
import media.picture.VideoUriEvent

internal suspend fun VideoUriEventTask(
    event: Q_2,
    viewModel: VideoRecordViewModel
) = viewModel.scope.j(VideoUriEvent((event as L_2).c.a!!))
