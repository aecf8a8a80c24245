package app.album.task

import androidx.camera.view.PreviewView
import androidx.fragment.app.K_2

/**
 * Makes the same bindCamera call as PreviewBindTask, with identical arguments.
 */
internal suspend fun PreviewAttachTask(
    viewModel: VideoRecordViewModel,
    fragment: K_2,
    previewView: PreviewView
) = viewModel.bindCamera(fragment, previewView)
