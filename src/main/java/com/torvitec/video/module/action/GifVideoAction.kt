/*
 * Converts a picked video into a GIF. onActionResult measures the video: under 16 s it goes to
 * GifVideoSaveCoroutine, otherwise it is wrapped in a ClipVideoAction and sent to
 * GifVideoCoroutine. extractFrames writes the video's frames into decodeDir as JPEGs with ffmpeg.
 * getGifActions later turns those files into GifPictureActions in name order. Both work under
 * cacheDir, so frames stay until the next extractFrames clears them.
 */
package com.torvitec.video.module.action

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.action.ActionFactory
import app.action.FfmpegCallbackAdapter
import app.action.GifVideoCoroutine
import app.action.GifVideoSaveCoroutine
import app.album.AlbumActionProvider
import app.dialog.TipProgressDialog
import app.file.FileUtils
import kotlin.jvm.internal.Ref
import app.util2.AppPaths
import app.util2.TimestampHelper
import app.util2.ViewUtils
import com.torvitec.video.R
import kotlinx.coroutines.launch
import media.picture.PictureBean
import com.coder.ffmpeg.call.IFFmpegCallBack
import com.coder.ffmpeg.jni.FFmpegCommand
import java.io.File
import java.util.Arrays

open class GifVideoAction : BaseVideoAction() {

    val actionName = "gif_video"
    val albumType = AlbumType.Video
    /**
     * AppPaths.rootDir/video_editor holds getVideoPath's temp copy and, through decodeDir, the
     * frames.
     */
    val cacheDir = File(AppPaths.rootDir, "video_editor")
    val decodeDir = File(cacheDir, "decodeImage")

    final override fun getSaveResultType(): SaveResultType  {
        return SaveResultType.Video
    }

    final override fun getSaveFileName(): String  {
        return "IMG_" + TimestampHelper.timestamp() + ".gif"
    }

    final override fun getActionId(): String  {
        return actionName
    }

    final override fun getCategory(): String  {
        return "Video to gif"
    }

    final override fun getSubCategory(): String  {
        return ""
    }

    final override fun isMultiSelect(): Boolean  {
        return false
    }

    final override fun getAlbumType(): AlbumType  {
        return albumType
    }

    final override fun getVideoPath(): String?  {
        val preVideoPath = super.getVideoPath()

        // paths containing spaces are copied to a temp file first
        if (preVideoPath != null && preVideoPath.split(" ").size > 1) {
            // E.g. "/sdcard/My Clip.mp4" is copied to cacheDir/temp_video.mp4, since extractFrames
            // splits its command on spaces.
            val videoPath = preVideoPath
            if (videoPath != null) {
                val tempFile = File("$cacheDir${File.separator}temp_video." + videoPath.substringAfterLast("."))
                // Deleting first means the exists() checks below reflect only this copy.
                tempFile.delete()
                val outPath = tempFile.absolutePath

                val src = FileUtils.fileOf(videoPath)
                val dst = FileUtils.fileOf(outPath)
                val copy: Boolean = if (src == null) false else if (src.isDirectory) FileUtils.copyDir(src, dst) else FileUtils.copyFile(src, dst)
                if (copy && tempFile.exists()) {
                    source = tempFile.absolutePath
                }
                return if (copy && tempFile.exists()) tempFile.absolutePath else preVideoPath
            }
        }
        return preVideoPath
    }

    final override fun onActionResult(activity: FragmentActivity, selectItems: Array<PictureBean>, callback: AlbumActionProvider?) {
        // holder is handed to the coroutine below and holds either videoAction or, for long
        // videos, the ClipVideoAction.
        val holder = Ref.ObjectRef<Any?>()
        val videoAction = GifVideoAction()
        videoAction.source = selectItems[0].picturePath
        holder.element = videoAction
        val videoPath = videoAction.getVideoPath()
        val maxDuration = 16000L

        // E.g. a 12000 ms video takes this branch, while one of 16000 ms or more goes to the clip
        // branch.
        if (ActionFactory.getMediaDurationMs(videoPath) < maxDuration) {
            val mainHandler = Handler(Looper.getMainLooper())
            val dialog = TipProgressDialog()
            dialog.setCancelable(false)
            dialog.setExtraTips(ViewUtils.getAppString(R.string.gif_making))
            activity.lifecycleScope.launch {
                // This instance is passed as the action, while holder carries the fresh
                // videoAction.
                GifVideoSaveCoroutine(this@GifVideoAction, holder, mainHandler, dialog, activity, callback)
            }
        } else {
            val action = ClipVideoAction()
            // The clip action starts from the already resolved path, which may be the copy.
            action.source = videoPath
            holder.element = action
            val handler = Handler(Looper.getMainLooper())
            val dialog = TipProgressDialog()
            dialog.setCancelable(false)
            dialog.setExtraTips(ViewUtils.getAppString(R.string.gif_making_from_video))
            activity.lifecycleScope.launch {
                GifVideoCoroutine(holder, handler, dialog, activity, callback, this@GifVideoAction)
            }
        }
    }

    fun getGifActions(): List<GifAction> {
        var outDir: File? = decodeDir
        // A missing or empty decodeDir gives an empty list.
        if (!decodeDir.isDirectory || !decodeDir.exists() || decodeDir.listFiles().isNullOrEmpty()) {
            outDir = null
        }
        return if (outDir != null) {
            // Sorting by name follows the img_ frame numbers that extractFrames writes.
            val frameFiles = outDir.listFiles()!!.sortedBy { it.name }
            val actions = ArrayList<GifAction>()
            for (file in frameFiles) {
                val outFile = if (file.exists()) file else null
                val outFrameAction = if (outFile != null) {
                    val action = GifPictureAction()
                    action.source = outFile.absolutePath
                    action
                } else null
                if (outFrameAction != null) {
                    actions.add(outFrameAction)
                }
            }
            actions
        } else emptyList()
    }

    fun extractFrames(sourcePath: String?, handler: Handler, callback: IFFmpegCallBack) {
        // The query runs only for a non-null path; a null path falls back to 24.
        val mediaInfoRateNum = sourcePath?.let { FFmpegCommand.getMediaInfo(it, 4) }
        val mediaInfoRate = mediaInfoRateNum ?: 24
        // Deleting cacheDir (kept when it holds the source video) also removes decodeDir. decodeDir
        // is then recreated empty, so only this run's frames remain.
        if (sourcePath == null || !File(sourcePath).absolutePath.startsWith(cacheDir.absolutePath + File.separator)) {
            // E.g. a source at cacheDir/temp_video.mp4 skips this and keeps its copy, while any
            // other source clears the whole cacheDir.
            FileUtils.delete(cacheDir)
        }
        val outDir = decodeDir
        FileUtils.delete(outDir)
        FileUtils.ensureDir(outDir)
        // The command is split on single spaces below, so sourcePath and outDir must contain none.
        // A rate of 30 writes img_00001.jpg, img_00002.jpg and so on, 30 per second of video.
        var cmd = "ffmpeg -y -i $sourcePath -vf fps=$mediaInfoRate -f image2 $outDir/img_%5d.jpg"
        // Progress goes to callback through FfmpegCallbackAdapter, which also receives the
        // handler.
        FFmpegCommand.runCmd(cmd.split(" ").toTypedArray().also {
            Arrays.toString(it)
        }, FfmpegCallbackAdapter(
            3,
            handler,
            callback
        ))
    }
}
