package app.aging

import okio.buffer
import com.torvitec.video.common.network.dto.CartoonTemplateResultDTO
import com.torvitec.video.module.ai.draw.AIDrawActivity
import com.torvitec.video.module.cartoon.CartoonState
import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity
import app.subscribe.binding.RateDialogBinding as DialogRateBinding
import ai.draw.ui.AIDrawActionProvider
import ai.draw.ui.DrawActionHandler
import app.gif.ui.EditorViewHolder
import app.gif.ui.PictureViewHolder
import animal.props.PropViewHolder
import app.rating.RateDialogFragment
import okio.source
import app.file.FileUtils
import com.google.gson.Gson
import java.io.File
import app.aging2.AgingVideoRecorder
import com.torvitec.video.activity.SplashActivity

/**
 * caseSwitch picks the branch, and target must be of the type that branch casts to, or a
 * ClassCastException is thrown. Any other code gives null.
 */
class SwitchFunction0(
    val caseSwitch: Int,
    val target: Any?
): Function0<Any?> {

    /**
     * Only the file is kept; the cache and path are not stored, and code 27 reads the file.
     */
    constructor(cache: Any?, file: File, path: String): this(27, file)
    override fun invoke(): Any? {
        return when (caseSwitch){
            1 -> (target as AIDrawActivity).let { (AIDrawActionProvider(it, 1).invoke() as DrawActionHandler) }
            10 -> (target as PropViewHolder).let { (it.binding.headerView) }
            13 -> (target as CartoonTemplateResultActivity).let { ((it.intent.getSerializableExtra("extra_result") as CartoonState)) }
            // The splash's first-entry state: true until the guided preview's paywall stores the flag
            // (BranchLambda kind 18), because the default is false.
            19 -> (target as SplashActivity).let { !(it.prefs.getBoolean("首次进入", false)) }
            21 -> (target as EditorViewHolder).let { (it.binding.image) }
            22 -> (target as PictureViewHolder).let { (it.binding.image) }
            24 -> (target as AgingVideoRecorder).let { it.pendingFrames.clear(); it.isCancelled.compareAndSet(false, true); Unit }
            26 -> (target as RateDialogFragment).let {
                val uv = it.binding as DialogRateBinding
                arrayOf(uv.ivStar1,uv.ivStar2,uv.ivStar3,uv.ivStar4,uv.ivStar5)
            }
            // Loads the cached template result; an empty file is marked for deletion
            27 -> (target as File).let { file->
                runCatching {
                    FileUtils.check(file)
                    val source = file.source()
                    // The whole file is buffered and then decoded as UTF-8, and use closes the
                    // wrapper.
                    val base64Source = source.buffer().use {
                        it.readUtf8()
                    }
                    // deleteOnExit removes the file only when the JVM exits. Any exception in this
                    // block also yields null.
                    base64Source.takeIf { it.isNotEmpty() }?.let { result ->
                        Gson().fromJson(result, CartoonTemplateResultDTO::class.java).also { z-> z.cartoonTemplates?.size }
                    } ?: file.deleteOnExit().let { null }
                }.onFailure { it.message }.getOrNull()
            }
            // Codes 0, 2 to 9, 11, 12, 14 to 18, 20, 23, 25, 28 and the old default: SwitchFunction0LibraryKinds.kt
            else -> null
        }
    }

}
