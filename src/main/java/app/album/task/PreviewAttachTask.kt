/*
 * Binds the camera to the fragment and preview view through viewModel.bindCamera.
 */
package app.album.task

import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentActivity

internal suspend fun PreviewAttachTask(
    viewModel: VideoRecordViewModel,
    fragment: FragmentActivity,
    previewView: PreviewView
) = viewModel.bindCamera(fragment, previewView)
