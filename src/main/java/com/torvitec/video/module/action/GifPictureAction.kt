/*
 * Picture-to-GIF action: each selected picture becomes its own GifPictureAction, and all of them
 * go to the editor together.
 */
package com.torvitec.video.module.action

import androidx.fragment.app.FragmentActivity
import app.album.AlbumActionProvider
import app.transition.AppInstallChecks
import app.util2.TimestampHelper
import media.picture.PictureBean
import com.torvitec.video.module.gif.GifEditorActivity

class GifPictureAction : GifAction()  {
    val actionName = "gif_picture"

    override fun getSaveResultType(): SaveResultType  {
        return SaveResultType.Gif
    }

    override fun getSaveFileName(): String  {
        // The empty prefix adds nothing, so names look like IMG_<timestamp>.gif.
        return "" + "IMG_" + TimestampHelper.timestamp() + ".gif"
    }

    override fun getActionId(): String  {
        return actionName
    }

    override fun getCategory(): String  {
        return "Photo to gif"
    }

    override fun getSubCategory(): String  {
        return ""
    }

    override fun isMultiSelect(): Boolean  {
        return false
    }

    override fun getAlbumType(): AlbumType  {
        return AlbumType.Picture
    }

    override fun onActionResult(activity: FragmentActivity, selectItems: Array<PictureBean>, callback: AlbumActionProvider?) {
        // Selection order is kept, and an empty selection still opens the editor with an empty
        // list.
        val actions = ArrayList<BaseAction>()
        for (item in selectItems) {
            val action = GifPictureAction()
            action.source = item.picturePath
            actions.add(action)
        }
        // This instance is passed alongside the per-picture actions, and the callback, if given,
        // fires after startEditor returns.
        AppInstallChecks.startEditor(activity, actions, this)
        callback?.invoke()
    }
}
