/*
 * GIF-to-GIF action. Picking a GIF from the Gif album starts GifToGifCoroutine with this action,
 * the file path, a main-thread handler and a non-cancelable progress dialog. cacheDir and
 * decodeDir name its work folders under AppPaths.rootDir/gif2_editor.
 */
package com.torvitec.video.module.action

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.action.GifToGifCoroutine
import app.album.AlbumActionProvider
import app.dialog.TipProgressDialog
import app.util2.AppPaths
import app.util2.TimestampHelper
import app.util2.ViewUtils
import kotlinx.coroutines.launch
import media.picture.PictureBean
import java.io.File

class GifToGifAction : GifAction()  {
    val actionName = "gif_2gif"
    @JvmField val albumType: AlbumType  = AlbumType.Gif
    val cacheDir = File(AppPaths.rootDir, "gif2_editor")
    val decodeDir = File(cacheDir, "decodeImage")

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
        return "Gif to gif"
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

    override fun onActionResult(activity: FragmentActivity, selectItems: Array<PictureBean>, callback: AlbumActionProvider?) {
        // Only the first pick is used; an empty selection makes this throw.
        val filePath = selectItems[0].picturePath
        val mainHandler = Handler(Looper.getMainLooper())
        val dialog = TipProgressDialog()
        dialog.setCancelable(false)
        dialog.setExtraTips(ViewUtils.getAppString(2131820874))
        // lifecycleScope runs this on the main dispatcher by default and cancels it when the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            GifToGifCoroutine(this@GifToGifAction, filePath, mainHandler, dialog, activity, callback)
        }
    }
}
