/*
 * Turns camera actions into a state stream and exports a recording with a chosen prop. process()
 * pushes each action and its detected file into a shared flow. An eagerly started stateIn collects
 * that flow and exposes the latest value as state, starting at IdleState.INSTANCE.
 * exportPropImage() gets a title off the main thread, prepares the target file and a progress
 * dialog, then starts the merge. processVideo() feeds it from a recorded uri.
 */
package animal.props

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.album.task.VideoRecordViewModel
import app.dialog.TipProgressDialog
import app.face.ActionProcessor
import app.file.FileUtils
import app.util2.ViewUtils
import com.torvitec.video.R
import com.torvitec.video.module.action.AnimalPropsAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.animal.props.AnimalProps
import com.torvitec.video.module.face.SimpleDetectExtra
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import app.result2.IdleState

class AnimalPropsViewModel: ActionProcessor()
{
    /**
     * The flow has no replay and no buffer, so emit() suspends until the state collector takes the
     * pair. SharingStarted.Eagerly starts that collector when the view model is built.
     */
    val actionChannel = MutableSharedFlow<Pair<AnimalPropsAction, File?>>()

    // Actions emitted by handle() are collected into the exposed state
    val state: StateFlow<Any?> = actionChannel.asSharedFlow().let { sharedActions ->
        flow {
            // Each emitted pair is handed to ActionCollector, together with this flow's collector.
            sharedActions.collect(ActionCollector(11, this, this@AnimalPropsViewModel))
        }.stateIn(viewModelScope, SharingStarted.Eagerly, IdleState.INSTANCE)
    }

    override fun observeResult(): Flow<*> = state

    override suspend fun process(action: BaseAction, detectExtra: SimpleDetectExtra): Any? {
        val action = action as AnimalPropsAction
        actionChannel.emit(action to detectExtra!!.file)
        // This always returns null. Any result is read through observeResult() instead.
        return null
    }

    suspend fun exportPropImage(binding: FragmentActivity, action: AnimalPropsAction, prop: AnimalProps, enabled: Boolean, num: kotlin.Int) {
        // Without extraData the export stops here, before any file or dialog is touched.
        val camera_resource_path = action.extraData ?: return
        val root_path = File(camera_resource_path)
        val props_image_path = prop.propsFile
        val title = withContext(Dispatchers.Default, CopyPropsMusic(2, null) as suspend CoroutineScope.() -> Any?) as String
        // Every export writes to the same VideoRecordViewModel.targetVideoPath, which is prepared
        // before the merge.
        val propFile = File(VideoRecordViewModel.targetVideoPath)
        FileUtils.prepareFile(propFile)
        val mainHandler = Handler(Looper.getMainLooper())
        val progressDialog = TipProgressDialog().apply {
            setCancelable(false)
            setExtraTips(ViewUtils.getAppString(R.string.handling_imag))
        }
        // The merge is launched rather than awaited, so this function returns while it is still
        // running on Dispatchers.Default.
        viewModelScope.launch {
            withContext(Dispatchers.Default, MergePropsVideo(
                    this@AnimalPropsViewModel, root_path, title, props_image_path, propFile, num,
                    enabled, mainHandler, progressDialog, action, binding, null,
                ) as suspend CoroutineScope.() -> Any?)
        }
    }

    /** Copies the bundled props/<fileName> asset into baseDir/animal_props and returns the copy. */
    fun loadPropFile(context: android.content.Context, fileName: String): File {
        val target = File("${app.util2.AppPaths.baseDir}/animal_props", fileName)
        FileUtils.prepareFile(target)
        context.assets.open("props/$fileName").use { input -> target.outputStream().use { input.copyTo(it) } }
        return target
    }

    /**
     * The recorded video at uri, once it resolves to a file, is exported with the applied prop
     * (ImportMediaLambda's steps): the camera released, the file as the action's extraData, the
     * front camera's video mirrored, capped at the recorded time.
     */
    fun processVideo(activity: com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity, uri: android.net.Uri) {
        val file = com.blankj.utilcode.util.UriUtils.uri2File(uri)?.takeIf { it.isFile } ?: return
        activity.recorder.releaseCamera()
        activity.action.extraData = file.absolutePath
        // With no prop selected, the camera is already released and extraData already set, but no
        // export starts.
        val prop = activity.selectedProp ?: return
        // The duration is rounded up to whole seconds. For example, 1001 ms gives 2000 / 1000 = 2,
        // and 2000 ms also gives 2.
        viewModelScope.launch { exportPropImage(activity, activity.action, prop, activity.recorder.cameraIndex == 0, ((activity.elapsedMillis + 999) / 1000).toInt()) }
    }
}
