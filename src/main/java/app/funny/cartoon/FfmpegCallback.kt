package app.funny.cartoon

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.torvitec.video.R
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.gif.ClipVideoActivity
import com.coder.ffmpeg.call.IFFmpegCallBack
import gif.ClipGifCompleteJob
import java.util.concurrent.Semaphore
import kotlin.Pair
import kotlinx.coroutines.launch
import app.util2.ViewUtils
import com.torvitec.video.module.gif.ClipVideoActivity.Companion.dismissProgress
import com.torvitec.video.module.gif.ClipVideoActivity.Companion.showProgress

/**
 * The type field picks the mode: 0 waits on a semaphore and 1 drives a ClipVideoActivity. The any
 * field holds the matching object and is cast back in every callback.
 */
class FfmpegCallback : IFFmpegCallBack{

    val type: Int
    val any: Any

   /**
    * Complete, cancel and error each release one permit, so a thread blocked in acquire resumes on
    * any outcome. The input and output paths are not kept.
    */
   constructor(inputFilePaht: String, output: String, semaphore: Semaphore) {
        type = 0
        any = semaphore
        // the time is read but not used
        System.currentTimeMillis()
    }

    constructor(clipVideoActivity: ClipVideoActivity) {
       type = 1
       any = clipVideoActivity
    }

    override fun onCancel() {
        when(type){
            0 ->{
                System.currentTimeMillis()
                val semaphore: Semaphore = any as Semaphore
                semaphore.release()
            }
            else ->{
                // The clipping flag is cleared before the progress dialog is dismissed.
                val activtiy = any as ClipVideoActivity
                activtiy.exitRequested.set(false)
                activtiy.dismissProgress()
            }
        }
    }



    override fun onComplete() {
        when(type){
            0 ->{
                System.currentTimeMillis()
                val semaphore: Semaphore = any as Semaphore
                semaphore.release()
            }
            else ->{
                val activtiy = any as ClipVideoActivity
                activtiy.exitRequested.set(false)
                val clipGifPath = activtiy.clipAction.gifFile.absolutePath
                // The job runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed.
                activtiy.lifecycleScope.launch { ClipGifCompleteJob(clipGifPath, activtiy).invokeSuspend(this) }
            }
        }
    }


    override fun onProgress(progress: Int, pts: Long) {
        when(type){
            0 ->{
            }
            else ->{
                // Progress is halved, so a reported 100 shows as 50 and this step fills half the
                // bar.
                val progressReal = progress / 2
                val activtiy = any as ClipVideoActivity
                activtiy.savedPosition = progressReal
                activtiy.progressDialog2?.setProgress(progressReal)
            }
        }
    }

    override fun onStart() {
        when(type){
            0 ->{
                System.currentTimeMillis()
                // main thread check whose result is not used
                Looper.myLooper() == Looper.getMainLooper()
            }
            else ->{
                val activtiy = any as ClipVideoActivity
                // Clipping is flagged before the progress dialog appears.
                activtiy.exitRequested.set(true)
                activtiy.showProgress()
            }
        }
    }

    override fun onError(returnCode: Int, errMsg: String?) {
        when(type){
            0 ->{
                (any as Semaphore).release()
            }
            else ->{
                val activtiy = any as ClipVideoActivity
                activtiy.exitRequested.set(false)
                activtiy.dismissProgress()
                val title = ViewUtils.getAppString(R.string.generate_short_video_failed)
                val positive = Pair(ViewUtils.getAppString(R.string.done_tips), true)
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
                // Back presses and outside taps do not close the dialog, so the user has to press
                // its button.
                dialog.isCancelable = false
            }
        }
    }

}
