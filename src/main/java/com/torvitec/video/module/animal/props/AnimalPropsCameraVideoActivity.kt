/*
 * Records a camera clip, asks the user to confirm it and hands it to AnimalPropsViewModel for
 * export, while the first loaded prop is cached locally and exposed as selectedProp.
 * VideoRecordViewModel owns the camera and reports RecordingStarted, RecordingStatus and
 * RecordFinalizeEvent on switchFlow; the collector in initData drives the capture button, the
 * mm:ss timer, the 15-second stop and the confirm dialog from them. Dialog answers come back as
 * bus events to the @Subscribe handlers, which export pendingUri, close the screen or reset the
 * preview. A video passed as extra_result skips recording and is exported once permissions are
 * granted. A successful AnimalPropsState from the view model is opened through action and the
 * screen finishes.
 */
package com.torvitec.video.module.animal.props

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.UriUtils
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.dialog.PermissionSettingDialogEvent
import app.dialog.BaseActivity
import app.dialog.TipsParams
import com.torvitec.video.R
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.gif.GravitySnapRecyclerViewEx
import com.torvitec.video.utils.AppCompatRobotoMediumTextView
import com.torvitec.video.utils.AppCompatRtlImageView
import app.util2.AppPaths
import app.util2.ViewUtils as EventViewModel
import app.util2.AlarmConfig as Permissions
import app.subscribe.binding.CameraBinding3
import androidx.appcompat.widget.AppCompatImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import animal.props.AnimalPropsViewModel
import animal.props.CameraVideoBindingInflater
import app.album.task.VideoRecordViewModel
import java.io.File
import animal.props.FragmentHolder
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.album.task.PreviewBindTask
import app.camera2.CameraTaskRunner
import app.camera2.loadAnimalPropsJob
import app.result2.CartoonSuccess
import com.torvitec.video.module.action.AnimalPropsAction
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import recording.RecordFinalizeEvent
import recording.RecordingStarted
import recording.RecordingStatus

class AnimalPropsCameraVideoActivity :
    BaseActivity<CameraBinding3>(CameraVideoBindingInflater.INSTANCE as (android.view.LayoutInflater) -> CameraBinding3) {

    private val recordViewModel: VideoRecordViewModel by viewModels()
    private val animalPropsViewModel: AnimalPropsViewModel by viewModels()

    /**
     * Empty until the first coroutine in initData finishes loading.
     */
    private val propsList: ArrayList<AnimalProps> by lazy {
        ArrayList()
    }
    private val label: String by lazy {
        intent.getStringExtra(Constants.KEY_LABEL) ?: "0"
    }
    private val icon: Int by lazy {
        intent.getIntExtra(Constants.KEY_ICON, 0)
    }
    private val preview: String by lazy {
        intent.getStringExtra(Constants.KEY_PREVIEW) ?: ""
    }
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val confirm: Int by lazy {
        intent.getIntExtra(Constants.KEY_CONFIRM, 0)
    }
    private val itemScale: Float by lazy {
        resources.displayMetrics.density
    }
    private val filename: String by lazy {
        intent.getStringExtra(Constants.KEY_FILENAME) ?: ""
    }

    private val captureButton: AppCompatImageView
        get() = binding.imageView
    private val cameraSwitch: AppCompatRtlImageView
        get() = binding.switchCamera

    private val previewList: GravitySnapRecyclerViewEx
        get() = binding.natureList
    /**
     * Never changed in this class, so the first prop is the one used.
     */
    private var selectedIndex: Int = 0


    private val durationText: AppCompatRobotoMediumTextView
        get() = binding.timingText

    private var isRecording = false

    /**
     * Set when back or close is pressed during recording, so that answering the confirm dialog
     * without export finishes the screen instead of returning to the preview.
     */
    private var exitRequested = false

    /**
     * The finished recording's uri, waiting for confirmation; cleared by resetPreview.
     */
    private var pendingUri: Uri? = null

    /**
     * Last reported recording length in ms, passed to stopRecordingAfter and exposed as
     * elapsedMillis; a handed-in video sets it to 15000.
     */
    private var recordLimit: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventViewModel.register(this)
        binding.root.postOnAnimation {
            initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventViewModel.unregister(this)
        recordViewModel.releaseCamera()
    }

    override fun onBackPressed() {
        stopOrFinish()
    }

    private fun stopOrFinish() {
        // The button is selected from RecordingStarted until RecordFinalizeEvent, so while it is
        // selected back only asks for a stop; the screen closes later, when the confirm dialog is
        // answered without export.
        if (captureButton.isSelected) {
            exitRequested = true
            recordViewModel.stopRecordingAfter(recordLimit)
            return
        }
        finish()
    }

    /**
     * Reverts what RecordingStarted and RecordFinalizeEvent set and drops the unconfirmed
     * recording, so capture can start again.
     */
    private fun resetPreview() {
        cameraSwitch.isVisible = true
        previewList.setInterceptTouchEvent(true)
        durationText.setBackgroundResource(0)
        isRecording = false
        captureButton.isSelected = false
        captureButton.isEnabled = true
        durationText.text = "00:00"
        pendingUri = null
    }

    /**
     * A denied permission does nothing; block runs only when the callback reports granted.
     */
    private fun requestCameraPermission(block: () -> Unit) {
        androidx.camera.core.d_2.t(this, "android.permission.CAMERA") { granted ->
            if (granted) {
                block()
            }
        }
    }

    private fun initData() {
        // The props table, its first prop applied (the other props screen's CombinedFlowLambda and
        // SelectPropJob).
        lifecycleScope.launch {
            // Each emitted list is appended; the next line runs only after the flow completes, and
            // with no props getOrNull gives null and nothing is fetched.
            flow<Any?> { loadAnimalPropsJob(this, 1) }.collect { propsList.addAll(it as List<AnimalProps>) }
            propsList.getOrNull(selectedIndex)?.let { it.propsFile = cachePropFile(it.image).absolutePath }
            // A video the picker's camera page recorded (the action hands it on) is taken as this
            // page's recording (the export writes where the picker's page left a mirrored one) and
            // exported once the media permissions are granted, as a confirmed recording is.
            intent.getParcelableExtra<Uri>("extra_result")?.let { uri ->
                val recorded = recordViewModel.outputFile
                // The handed-in file overwrites the recorder's output file unless it already is
                // that file; if the uri yields no file, whatever the output file holds is
                // exported.
                UriUtils.uri2File(uri)?.takeIf { it.isFile && it.canonicalPath != recorded.canonicalPath }?.copyTo(recorded, true)
                recordLimit = 15000L
                androidx.camera.core.d_2.t(this@AnimalPropsCameraVideoActivity, *Permissions.requiredPermissions()) { granted ->
                    if (granted) animalPropsViewModel.processVideo(this@AnimalPropsCameraVideoActivity, Uri.fromFile(recorded))
                }
            }
        }
        // The camera as the camera video page sets it up: its list, the recorder's executor, the
        // preview.
        lifecycleScope.launch {
            recordViewModel.loadCameraList(this@AnimalPropsCameraVideoActivity, false)
            recordViewModel.executor = Executors.newSingleThreadExecutor()
            recordViewModel.bindCamera(this@AnimalPropsCameraVideoActivity, binding.previewView)
        }
        EventViewModel.setOnClick(captureButton) { view -> requestCameraPermission { CameraTaskRunner(1, view, this).invoke() } }
        EventViewModel.setOnClick(cameraSwitch) {
            // No cameras closes the screen; otherwise the index wraps, e.g. with 2 cameras 1
            // becomes (1 + 1) % 2 = 0, and the preview is rebound on the view model's scope.
            if (recordViewModel.cameraList.size == 0) return@setOnClick finish()
            recordViewModel.cameraIndex = (recordViewModel.cameraIndex + 1) % recordViewModel.cameraList.size
            recordViewModel.viewModelScope.launch { PreviewBindTask(recordViewModel, this@AnimalPropsCameraVideoActivity, binding.previewView) }
        }
        EventViewModel.setOnClick(binding.closeView) { stopOrFinish() }
        // The recorder's events (as ActivityFlowCollector's recording branch): recording state,
        // time with the 15 s stop, and the recorded file to confirm.
        lifecycleScope.launch {
            recordViewModel.switchFlow.collect { event ->
                when (event) {
                    is RecordingStarted -> {
                        isRecording = true
                        cameraSwitch.isVisible = false
                        captureButton.isSelected = true
                        previewList.setInterceptTouchEvent(false)
                        durationText.setBackgroundResource(R.drawable.bg_record_button)
                    }
                    is RecordingStatus -> {
                        // Nanoseconds become ms, shown as mm:ss: 75500 ms gives 75500 / 60000 = 1
                        // and 75500 / 1000 % 60 = 15, so 01:15. Each status event at or past 15000
                        // ms requests the stop again.
                        val millis = TimeUnit.NANOSECONDS.toMillis(event.event.recordingStats.recordedDurationNanos)
                        recordLimit = millis
                        durationText.text = String.format(Locale.ENGLISH, "%02d:%02d", millis / 60000, millis / 1000 % 60)
                        if (millis >= 15000L) recordViewModel.stopRecordingAfter(recordLimit)
                    }
                    is RecordFinalizeEvent -> {
                        captureButton.isSelected = false
                        // Capture stays disabled until resetPreview, so no second recording starts
                        // while the confirm dialog is open.
                        captureButton.isEnabled = false
                        pendingUri = event.outputUri
                        showConfirmTips()
                    }
                }
            }
        }
        // The exported video's state (ActivityFlowCollector's result branch): the action opens its
        // result, and the screen closes.
        lifecycleScope.launch {
            animalPropsViewModel.state.collect { result ->
                val state = (result as? CartoonSuccess)?.state as? AnimalPropsState ?: return@collect
                action.openResult(this@AnimalPropsCameraVideoActivity, state)
                finish()
            }
        }
    }

    /** The recorded video's confirm dialog (AnimalPropsType: its buttons post a FragmentHolder). */
    private fun showConfirmTips() {
        // Only one confirm dialog at a time; a further finalize event while one is shown only
        // replaces pendingUri.
        if (supportFragmentManager.fragments.any { it is TwoButtonTipsDialog }) return
        val dialog = TwoButtonTipsDialog()
        dialog.arguments = bundleOf(
            "title" to getString(R.string.props_dialog_title),
            "tvPositive" to (getString(R.string.props_dialog_record) to true),
            "tvNegative" to (getString(R.string.props_dialog_cancel) to true),
            "type" to NormalTipsType.AnimalPropsType,
            "isExitMode" to false
        )
        dialog.showDialog(supportFragmentManager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNormalTipsDialogEvent(event: TipsParams) {
        // Any TipsParams dismisses its dialog, then stops a running recording or closes the
        // screen.
        event.let {
            it.base.dismissAllowingStateLoss()
            stopOrFinish()
        }
    }

    private fun showExitTips() {
        val title = getString(R.string.dlg_exit_title)
        val tvPositive = getString(R.string.dlg_exit_ok) to true
        val tvNegative = "" to false
        val fragmentManager = supportFragmentManager
        val type = NormalTipsType.OtherTipsDialog
        val dialog = TwoButtonTipsDialog()
        dialog.arguments = bundleOf(
            "title" to title,
            "tvPositive" to tvPositive,
            "tvNegative" to tvNegative,
            "type" to type,
            "isExitMode" to false
        )
        dialog.showDialog(fragmentManager)
    }

    private companion object {
        /**
         * Appended to AppPaths.baseDir with no separator, so it keeps its leading slash.
         */
        private const val ANIMAL_CACHE_PATH = "/animal_props"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionSettingDialogEvent(event: PermissionSettingDialogEvent) {
        stopOrFinish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnimalPropsConfirmLoadingEvent(event: FragmentHolder) {
        event.fragment.dismissAllowingStateLoss()
        // keepAlive exports pendingUri once the permissions are granted and leaves the screen as
        // it is, even with no pendingUri; otherwise the screen finishes if the user asked to leave
        // mid-recording, or returns to the preview.
        if (event.keepAlive) {
            pendingUri?.let { resolvedUri ->
                val permissions = Permissions.requiredPermissions()
                androidx.camera.core.d_2.t(this, *permissions) { granted ->
                    if (granted) {
                        animalPropsViewModel.processVideo(this, resolvedUri)
                    }
                }
            }
            return
        }
        if (exitRequested) {
            exitRequested = false
            finish()
            return
        }
        resetPreview()
    }

    private suspend fun cachePropFile(fileName: String): File {
        val srcFile = File(
            "${AppPaths.baseDir}$ANIMAL_CACHE_PATH",
            fileName
        )
        // A prop already cached under baseDir/animal_props is returned at once; otherwise
        // postRefresh runs, the file is loaded on the IO dispatcher, and dismissLoading follows.
        if (srcFile.exists()) {
            return srcFile
        }
        BaseActivity.postRefresh(this)
        // The view model is made here on the main thread: its lazy is not safe to be first read on
        // the IO thread while the state collector reads it (two models, the export's state lost).
        animalPropsViewModel
        val file = withContext(Dispatchers.IO) {
            animalPropsViewModel.loadPropFile(this@AnimalPropsCameraVideoActivity, fileName)
        }
        dismissLoading()
        return file
    }

    /** The recorder and recording length the capture button's task (CameraTaskRunner kind 1) uses. */
    val recorder: VideoRecordViewModel
        get() = recordViewModel
    val elapsedMillis: Long
        get() = recordLimit

    /** The action the screen was opened for ("extra_action"), and the prop applied to the video. */
    val action: AnimalPropsAction by lazy { intent.getSerializableExtra("extra_action") as AnimalPropsAction }
    /**
     * Null before props load or when none came back.
     */
    val selectedProp: AnimalProps?
        get() = propsList.getOrNull(selectedIndex)
}
