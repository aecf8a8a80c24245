// Branches of FfmpegCallback for type 1 (a ClipVideoActivity's clip export), which only ClipVideoExportContinuation builds, a continuation of another code version that nothing starts (this version's clip screen hands the range back instead); kept out of the build.
package app.funny.cartoon

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.torvitec.video.R
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.gif.ClipVideoActivity
import gif.ClipGifCompleteJob
import kotlin.Pair
import kotlinx.coroutines.launch
import app.util2.ViewUtils
import com.torvitec.video.module.gif.ClipVideoActivity.Companion.dismissProgress
import com.torvitec.video.module.gif.ClipVideoActivity.Companion.showProgress

class FfmpegCallbackLibraryKinds {
    /**
     * Only the constructor sets type, always to 1, and each callback's when has just an else
     * branch, so every call casts any to ClipVideoActivity.
     */
    val type: Int
    val any: Any

    constructor(clipVideoActivity: ClipVideoActivity) {
       type = 1
       any = clipVideoActivity
    }

    /**
     * Cancel undoes onStart: it clears exitRequested and hides the progress.
     */
    fun onCancel() {
        when(type){
            else ->{
                val activtiy = any as ClipVideoActivity
                // onStart sets exitRequested to true; cancel, complete and error each set it back
                // to false.
                activtiy.exitRequested.set(false)
                activtiy.dismissProgress()
            }
        }
    }

    fun onComplete() {
        when(type){
            else ->{
                val activtiy = any as ClipVideoActivity
                activtiy.exitRequested.set(false)
                // The GIF path is read before launching, so the job gets the clip action's file
                // path as a string.
                val clipGifPath = activtiy.clipAction.gifFile.absolutePath
                // ClipGifCompleteJob runs in the activity's lifecycleScope, so it is cancelled if
                // the activity is destroyed before it ends.
                activtiy.lifecycleScope.launch { ClipGifCompleteJob(clipGifPath, activtiy).invokeSuspend(this) }
            }
        }
    }

    fun onProgress(progress: Int, pts: Long) {
        when(type){
            else ->{
                // The reported progress is halved before use, so 80 becomes 40; savedPosition and
                // the dialog both get the halved value.
                val progressReal = progress / 2
                val activtiy = any as ClipVideoActivity
                activtiy.savedPosition = progressReal
                // Nothing is shown when progressDialog2 is null.
                activtiy.progressDialog2?.setProgress(progressReal)
            }
        }
    }

    fun onStart() {
        when(type){
            else ->{
                val activtiy = any as ClipVideoActivity
                activtiy.exitRequested.set(true)
                activtiy.showProgress()
            }
        }
    }

    /**
     * returnCode and errMsg are ignored; every error shows the same dialog.
     */
    fun onError(returnCode: Int, errMsg: String?) {
        when(type){
            else ->{
                val activtiy = any as ClipVideoActivity
                activtiy.exitRequested.set(false)
                activtiy.dismissProgress()
                val title = ViewUtils.getAppString(R.string.generate_short_video_failed)
                val positive = Pair(ViewUtils.getAppString(R.string.done_tips), true)
                // The negative button gets empty text and false, beside a positive button labelled
                // with the done string and true.
                val negative = Pair("", false)
                val fragmentManager = activtiy.supportFragmentManager
                val dialog = TwoButtonTipsDialog()
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putSerializable("tvPositive", positive)
                bundle.putSerializable("tvNegative", negative)
                bundle.putSerializable("type", NormalTipsType.OtherTipsDialog)
                bundle.putBoolean("isExitMode", false)
                dialog.arguments = bundle
                dialog.showDialog(fragmentManager)
                // Cancelable is set to false only after showDialog has been called.
                dialog.isCancelable = false
            }
        }
    }

}
