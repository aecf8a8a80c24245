package app.album.task

import androidx.camera.view.PreviewView
import androidx.fragment.app.K_2

/**
 * Binds the camera for fragment to previewView through the view model.
 */
internal suspend fun PreviewBindTask(
    viewModel: VideoRecordViewModel,
    fragment: K_2,
    previewView: PreviewView
) = viewModel.bindCamera(fragment, previewView)
