/*
 * Holds the figure screen's state and runs a generation request. The style list lives in
 * stateFlow, while the selection, crop ratio and source image path live in savedStateHandle.
 * runStyleAction translates the text, crops and uploads the image when a path is saved, and then
 * runDrawAction draws. Every outcome, success or error, is sent as an AIStyleResultState on
 * eventChannel. Each emit first waits until at least one collector exists.
 */
package app.ai.figure

import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.log.ActionLogger
import app.cartoon3.ActionException
import app.service.AliOssService
import app.cartoon3.ProviderLoader
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ZipUtils
import app.file.FileUtils
import app.util2.AppPaths
import com.torvitec.video.common.network.body.ImageScale
import com.torvitec.video.common.network.dto.AliUploadInfo
import com.torvitec.video.module.action.AIStyleAction
import com.torvitec.video.module.ai.draw.AIDrawResultState
import com.torvitec.video.module.ai.draw.TranslateState
import com.torvitec.video.module.ai.figure.AIStyleResultState
import app.result2.ActionResults
import app.result2.Failure
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.withContext
import kotlin.text.substringBeforeLast

class AIFigureViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * Stays null until onImageCacheChanged receives a list. getSelectedStyleAction treats null as
     * no selection.
     */
    val stateFlow = MutableStateFlow<List<AIStyleAction>?>(null)
    val stateHolder = stateFlow.asStateFlow()

    //风格索引 当前选中 要使用的风格
    val selectedStyleIndex = savedStateHandle.getStateFlow<Pair<View?, Int>?>("sel_style_index", null)

    //图片裁剪比例
    val imageScaleType = savedStateHandle.getStateFlow<ImageScale>("img_scale_type", ImageScale.Scale11.instance)

    //传过来的原始图片 是null的话 意味着 是纯文本
    val imageFilePath = savedStateHandle.getStateFlow<String?>("img_file_path", null)

    /**
     * No replay or buffer is set, so an emit with no collector is dropped. For that reason every
     * emit below first waits on subscriptionCount.
     */
    val eventChannel = MutableSharedFlow<AIStyleResultState>()
    val eventFlow = eventChannel.asSharedFlow()

    /**
     * Cropped copies of the source image are written here, and onCleared prunes the folder.
     */
    val tempDir = File(AppPaths.rootDir, "ai_temp")

    val imageCache = ProviderLoader()

    val aiRepository = AliOssService(true)

    /** Writes a value into savedStateHandle; the callers pass the value first, then the key. */
    inner class StateStore {
        fun put(value: Any?, key: String) {
            savedStateHandle[key] = value
        }
    }

    val store = StateStore()

    /** The draw step reads the crop ratio through this name. */
    val drawSettings: AIFigureViewModel
        get() = this

    /** The style's drawing settings from its json in configDir, or null when it is missing or doesn't parse. */
    suspend fun loadConfig(action: AIStyleAction): AIStyleAction.Config? {
        // The zip is unpacked only when all three hold: the config file is absent, the style is
        // remote, and download() returns true.
        val file = File(action.configDir(), action.configFileName())
        // The settings come in the style's zip (the module config's download, kept in configDir): its json, unpacked once.
        if (!file.exists() && action.isRemote() && action.download()) {
            // Whichever json file the top-down walk of the unpacked folder finds first is copied
            // in as the config file, overwriting any earlier one.
            unzipFile(File(action.getDownloadDir(), action.getFileName()), action.configDir())
                ?.walkTopDown()?.firstOrNull { it.isFile && it.extension == "json" }?.copyTo(file, true)
        }
        if (!file.exists()) return null
        // A read or parse error yields null instead of throwing.
        return runCatching { com.google.gson.Gson().fromJson(file.readText(), AIStyleAction.Config::class.java) }.getOrNull()
    }

    suspend fun runStyleAction(action: AIStyleAction, text: String) = runStyleAction(this, action, text)

    /** A new answer of the style config (scene 136993): its styles become the list. */
    fun onImageCacheChanged(value: Any?) {
        // Accepts either what ActionResults.asList returns or a plain List; any other value leaves
        // the current list untouched. Elements that are not AIStyleAction are dropped, so 3 items
        // holding 2 styles give a list of 2.
        val list = ActionResults.asList<Any?>(value) ?: (value as? List<*>) ?: return
        stateFlow.value = list.filterIsInstance<AIStyleAction>()
    }

    override fun onCleared() {
        // The predicate passes every file whose name does not start with "AI_HD_".
        FileUtils.deleteFiltered(tempDir) { !it.name.startsWith("AI_HD_") }
        aiRepository.uploadCache.clear()
    }

    fun getSelectedStyleAction(): AIStyleAction? {
        // For example, a saved index of 2 with 2 styles makes getOrNull return null, and a missing
        // or negative index returns null as well.
        val actions = stateHolder.value ?: return null
        //这里预防 外部传过多
        val index = selectedStyleIndex.value?.second ?: -1
        if (index >= 0) {
            return actions.getOrNull(selectedStyleIndex.value!!.second)
        }
        return null
    }

    suspend fun runDrawAction(
        action: AIStyleAction,
        translateString: String,
        imageString: String?,
    ) {
        //纯文本和图片绘图 最后阶段相同
        val state = flow(
            AiStyleDrawCoroutine(action, translateString, this, imageString)
        ).first()
        // Waits for a collector so the result is not dropped while the screen is stopped.
        eventChannel.subscriptionCount.first { it > 0 }
        // A failure has no value, so valueOr gives null. Anything that is not an AIDrawResultState
        // is read as a Failure and reported as networkError.
        val valueOrNull = ActionResults.valueOr(state, null)
        if (valueOrNull is AIDrawResultState) {
            eventChannel.emit(
                AIStyleResultState(valueOrNull.resultKey)
            )
            return
        }

        state as Failure
        eventChannel.emit(AIStyleResultState(networkError = state.exception))
    }

    companion object {
        /**
         * 翻译文本 有图片时先裁剪上传 再发起绘图
         */
        suspend fun runStyleAction(
            viewModel: AIFigureViewModel,
            action: AIStyleAction,
            text: String,
        ) {
            val subId = action.subId
            // A style without a loaded config is logged and reported as loadError, and translation
            // never starts.
            if (action.config == null) {
                //发生了不被允许的操作
                action.config = null
                val postMessage1 = "ai cfg is invalid id:${subId}!!!"
                ActionLogger.logFailure(action, "", postMessage1)
                val exception1 = ActionException(action, postMessage1, "", 0, 0)
                viewModel.eventChannel.subscriptionCount.first { it > 0 }
                viewModel.eventChannel.emit(AIStyleResultState(loadError = exception1))
                return
            }

            //翻译
            val translateStatus = flow(
                ActionFlowCoroutine(
                    flow(TranslateCoroutine(text))
                        .retryWhen { _, attempt -> attempt < 3 },
                    action
                )
            ).flowOn(Dispatchers.IO).first()

            // Null means translation failed; the error goes out as translateError and nothing is
            // uploaded or drawn.
            val translateData = ActionResults.valueOr(translateStatus, null)

            val translateString = if (translateData == null) {
                val error = (translateStatus as Failure).exception
                viewModel.eventChannel.subscriptionCount.first { it > 0 }
                viewModel.eventChannel.emit(AIStyleResultState(translateError = error))
                return
            }else{
                (translateData as TranslateState).translateString
            }

            //图片单独判断
            val imagePath = viewModel.imageFilePath.value
            // With no saved path the request is text-only and skips cropping and upload.
            if (imagePath != null) {
                val filePath = File(imagePath)

                //获取裁剪后的图片
                val scaleType = viewModel.imageScaleType.value
                val smallFile = getScaleImage(viewModel, scaleType, filePath)
                val imagePath = smallFile.absolutePath

                val wh = ImageUtils.getSize(smallFile)
                val info = AliUploadInfo(wh[0], wh[1], 2, imagePath)
                //上传图片 获得网络图片链接
                val key = "${smallFile.name.substringBeforeLast(".")}_${smallFile.lastModified()}"

                // The upload gets the same 3-retry limit and runs on the repository's dispatcher.
                val cosResult = viewModel.aiRepository.loadFromKey(info, key)
                    .retryWhen { _, attempt -> attempt < 3 }
                    .flowOn(viewModel.aiRepository.dispatcher)
                    .first()
                val aliImageInfo = ActionResults.valueOr(cosResult, null)
                // On success the draw uses the upload's imageUrl, which may itself be null.
                if (aliImageInfo != null) {
                    viewModel.runDrawAction(
                        action = action,
                        translateString = translateString ?: "",
                        imageString = (aliImageInfo as AliUploadInfo).imageInfo?.imageUrl,
                    )
                } else {
                    val error = (cosResult as Failure).exception
                    viewModel.eventChannel.subscriptionCount.first { it > 0 }
                    viewModel.eventChannel.emit(
                        AIStyleResultState(uploadError = error)
                    )
                }
            } else {
                //如果是纯文本 那么走绘图流程
                viewModel.runDrawAction(
                    action = action, translateString = translateString ?: "",
                    imageString = null,
                )
            }
        }

        //获取裁剪后的图片 已存在则直接使用
        private suspend fun getScaleImage(
            viewModel: AIFigureViewModel,
            scaleType: ImageScale,
            filePath: File,
        ): File {
            //创建目录
            val tempDir = viewModel.tempDir
            // The crop is named after the source and the ratio code, so "a.jpg" with code c
            // becomes "a_scale" + c + ".jpg" in tempDir. An existing file with that name is
            // reused; otherwise scaleCrop builds it on the IO dispatcher.
            FileUtils.ensureDir(tempDir)
            //获取小文件的位置
            var resultDstFile = File(
                tempDir,
                filePath.name.substringBeforeLast(".") + "_scale" + scaleType.code + "." + filePath.extension
            )

            val smallFile = resultDstFile
            val smallFileExists = smallFile.exists()
            if (smallFileExists) {
                val filePath = smallFile.absolutePath
            } else {
                resultDstFile = withContext(
                    Dispatchers.IO
                ) { scaleCrop(filePath, scaleType, viewModel, smallFile) }
            }
            return resultDstFile
        }

        //解压到同名目录 失败或为空时删除目录和原文件
        fun unzipFile(file: File, dir: File): File? {
            val exists = file.exists()
            var resultDir: File? = null
            if (!exists) {
                return null
            }
            // Files go into a folder named after the zip without its extension, under dir.
            // Anything already in that folder is deleted before unpacking.
            val unzipDir = File(dir, file.name.substringBeforeLast("."))
            FileUtils.ensureDir(unzipDir)
            unzipDir.deleteRecursively()
            val unzipResult = runCatching { ZipUtils.unzipFile(file, unzipDir) }
            unzipResult.exceptionOrNull()?.message
            val files = unzipResult.getOrNull()
            // If unpacking fails or yields no files, both the folder and the zip are deleted and
            // null is returned.
            if (files != null && files.isNotEmpty()) {
                resultDir = unzipDir
            } else {
                FileUtils.delete(unzipDir)
                FileUtils.delete(file)
            }
            return resultDir
        }
    }
}
