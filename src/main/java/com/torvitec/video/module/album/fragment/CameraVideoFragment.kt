/*
 * Runs the video-recording screen, with the switch button's selected state marking a recording in
 * progress. A confirm-loading event dismisses its dialog, then either launches saveVideoJob in the
 * lifecycle coroutine scope or returns the screen to idle. Back and permission-setting events go
 * through dialogHeight, which, while recording, sets pendingStart and asks the view model to stop;
 * the pop then happens when a confirm-loading event with a false flag arrives. The camera is
 * released in onDestroyView.
 */
package com.torvitec.video.module.album.fragment

import app.aging.TaskDispatchRunnable
import F5.PermissionResultCallback
import org.greenrobot.eventbus.Subscribe
import app.util2.ViewUtils
import app.camera2.CameraVideoBindingFactory
import app.camera2.CameraVideoFragmentSupplier
import app.camera2.ItemWithFlag
import app.camera2.saveVideoJob
import app.album.task.VideoRecordViewModel
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.camera.core.d_2
import androidx.lifecycle.coroutineScope
import com.torvitec.video.utils.AppCompatRtlImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import org.greenrobot.eventbus.ThreadMode
import app.dialog.BaseBindingDialogFragment
import app.dialog.PermissionSettingDialogEvent
import app.subscribe.binding.CameraBinding2

class CameraVideoFragment : BaseBindingDialogFragment(CameraVideoBindingFactory.FACTORY as (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding) {

    var recordExecutor: ExecutorService? = null

    var videoUri: Uri? = null

    /**
     * Set only by dialogHeight during a recording, and used up by the next idle reset.
     */
    var pendingStart = false
    var elapsedMillis = 0L

    val recorder = viewModels<VideoRecordViewModel>()

    val workerLazy = lazy { StringBuilder() }

    val album = lazy(CameraVideoFragmentSupplier(this, 0))

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCameraVideoConfirmLoadingEvent(event: ItemWithFlag) {
        // The loading dialog is dismissed whichever flag arrives.
        event.item.dismissAllowingStateLoss()
        if (event.flag) {
            lifecycle.coroutineScope.launch { saveVideoJob(this@CameraVideoFragment) }
            return
        }
        (binding as CameraBinding2).coverView.visibility = View.VISIBLE
        (binding as CameraBinding2).timerText.setBackgroundResource(0)
        // The idle reset unselects and enables the switch, hides the timer background, and shows
        // "00:00".
        dimAmount.isSelected = false
        dimAmount.isEnabled = true
        (binding as CameraBinding2).timerText.text = "00:00"
        videoUri = null
        // A leave asked for during recording finishes here, once the recording has ended.
        if (pendingStart) {
            pendingStart = false
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ViewUtils.unregister(this)
        viewModel.releaseCamera()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionSettingDialogEvent(event: PermissionSettingDialogEvent) {
        dialogHeight
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        ViewUtils.registerIfNeeded(this)

        val root = (binding as CameraBinding2).root

        // Task code 21 is posted to run on the next animation frame.
        val task = TaskDispatchRunnable(21, this)
        root.postOnAnimation(task)
    }

    // Stops a running recording before leaving, otherwise leaves right away
    val dialogHeight: Unit
        get() {
            if (dimAmount.isSelected) {
                pendingStart = true
                // Recording is stopped after elapsedMillis; the screen stays until the idle reset
                // pops it.
                viewModel.stopRecordingAfter(elapsedMillis)
                return
            }
            findNavController().popBackStack()
        }

    val viewModel: VideoRecordViewModel
        get() = recorder.value as VideoRecordViewModel

    val dimAmount: AppCompatRtlImageView
        get() = (binding as CameraBinding2).switchButton

    /**
     * Requests only the camera permission, passing ok on inside the PermissionResultCallback.
     */
    fun requestCameraPermission(ok: Function0<Unit>) {
        d_2.s(
            this,
            arrayOf("android.permission.CAMERA"),
            PermissionResultCallback(9, ok, this),
            12
        )
    }
}
