/*
 * Trims a video to a kept range and turns the cut into a GIF. Once startAt and endAt are set,
 * backToComposite runs ffmpeg to write tempVideo. It then passes a GifVideoAction sourced from
 * that file to GifVideoSaveCoroutine through a shared holder. getVideoPath may copy a source whose
 * path has spaces into cacheDir and repoint source at the copy. The other overrides describe the
 * action to the album and save flow.
 */
package com.torvitec.video.module.action

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.action.GifVideoSaveCoroutine
import app.dialog.TipProgressDialog
import app.file.FileUtils
import app.util2.AppPaths
import app.util2.TimestampHelper
import com.coder.ffmpeg.jni.FFmpegCommand
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClipVideoAction : BaseVideoAction() {
    val actionName: String = "clip_video"
    val albumType = AlbumType.Video
    val cacheDir: File = File(AppPaths.rootDir, actionName)
    val decodeDir: File = File(cacheDir, "decodeImage")
    /**
     * Lives under AppPaths.rootDir/clip_video, and every cut overwrites this one file.
     */
    val tempVideo: File = File("$cacheDir${File.separator}temp.mp4")

    override fun getVideoPath(): String? {
        val preVideoPath = super.getVideoPath()

        // paths containing spaces are copied to a temp file first
        if (preVideoPath != null && preVideoPath.split(" ").size > 1) {
            // E.g. "/sdcard/My clip.mp4" has a space, so it is copied to cacheDir/temp_video.mp4.
            val videoPath = preVideoPath
            if (videoPath != null) {
                val tempFile = File("$cacheDir${File.separator}temp_video." + videoPath.substringAfterLast("."))
                // Deleting first means the exists() checks below only pass for this copy.
                tempFile.delete()
                val outPath = tempFile.absolutePath

                val src = FileUtils.fileOf(videoPath)
                val dst = FileUtils.fileOf(outPath)
                val copy: Boolean = if (src == null) false else if (src.isDirectory) FileUtils.copyDir(src, dst) else FileUtils.copyFile(src, dst)
                if (copy && tempFile.exists()) {
                    source = tempFile.absolutePath
                }
                // A failed copy falls back to the original path, spaces included.
                return if (copy && tempFile.exists()) tempFile.absolutePath else preVideoPath
            }
        }
        return preVideoPath
    }
    /** The kept range in ms, set by ClipVideoActivity's confirm. */
    var startAt: Long = 0L
    var endAt: Long = 0L

    /**
     * Cuts startAt..endAt into tempVideo, then hands the cut on as GifVideoAction does a short
     * video (frames, then the GIF editor). playerViewId is the trim screen's player.
     */
    fun backToComposite(activity: FragmentActivity, playerViewId: Int) {
        val gifAction = GifVideoAction()
        gifAction.source = tempVideo.absolutePath
        val holder = Ref.ObjectRef<Any?>()
        holder.element = gifAction
        val dialog = TipProgressDialog()
        dialog.setCancelable(false)
        // Locale.ENGLISH keeps '.' as the decimal mark, so 2500 ms becomes "2.500".
        val seconds = { ms: Long -> String.format(Locale.ENGLISH, "%.3f", ms / 1000f) }
        // IO work runs in the activity's lifecycleScope, and the save coroutine starts only after
        // runCmd returns.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // With startAt=2500 and endAt=7000 this cuts from 2.500 s to 7.000 s, about 4.5 s.
            FFmpegCommand.runCmd(arrayOf("ffmpeg", "-y", "-ss", seconds(startAt), "-to", seconds(endAt), "-i", getVideoPath(), tempVideo.absolutePath), null)
            GifVideoSaveCoroutine(gifAction, holder, Handler(Looper.getMainLooper()), dialog, activity, null)
        }
    }

    override fun getSaveResultType(): SaveResultType  {
        return SaveResultType.Gif
    }

    override fun getSaveFileName(): String  {
        return "IMG_" + TimestampHelper.timestamp() + ".gif"
    }

    override fun getActionId(): String  {
        return actionName
    }

    override fun getCategory(): String  {
        return "Video to gif"
    }

    override fun getSubCategory(): String  {
        return ""
    }

    override fun isMultiSelect(): Boolean  {
        return false
    }

    override fun getAlbumType(): AlbumType  {
        return albumType
    }
}
