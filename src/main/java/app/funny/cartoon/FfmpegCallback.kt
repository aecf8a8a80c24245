/*
 * Lets a caller wait on a Semaphore until an FFmpeg command ends. The only constructor sets type
 * to 0 and stores the semaphore in any. Cancel, completion and error each release one permit,
 * while start and progress release nothing. A thread blocked in acquire on that semaphore
 * therefore resumes once any of those three end callbacks runs.
 */
package app.funny.cartoon

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.torvitec.video.R
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.gif.ClipVideoActivity
import com.coder.ffmpeg.call.IFFmpegCallBack
import java.util.concurrent.Semaphore
import kotlin.Pair
import kotlinx.coroutines.launch
import app.util2.ViewUtils
import com.torvitec.video.module.gif.ClipVideoActivity.Companion.dismissProgress
import com.torvitec.video.module.gif.ClipVideoActivity.Companion.showProgress

class FfmpegCallback : IFFmpegCallBack{

    /**
     * Selects the behaviour in every callback, and the constructor only ever sets it to 0.
     */
    val type: Int
    val any: Any

   /**
    * The input and output paths are accepted but not stored.
    */
   constructor(inputFilePaht: String, output: String, semaphore: Semaphore) {
        type = 0
        any = semaphore
        // the time is read but not used
        System.currentTimeMillis()
    }

    override fun onCancel() {
        when(type){
            0 ->{
                System.currentTimeMillis()
                val semaphore: Semaphore = any as Semaphore
                semaphore.release()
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
        }
    }


    override fun onProgress(progress: Int, pts: Long) {
        when(type){
            0 ->{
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
        }
    }

    /**
     * An error releases the permit just as completion does, so a waiter resumes without learning
     * whether the command succeeded.
     */
    override fun onError(returnCode: Int, errMsg: String?) {
        when(type){
            0 ->{
                (any as Semaphore).release()
            }
        }
    }

}
