/*
 * Maps an integer kind to one action on the album activity. It can read the action or the result
 * flag from the intent, fetch the AlbumLoader view model, or finish the activity. Kind 3 and any
 * unknown kind finish it and return Unit.
 */
package app.album

import androidx.lifecycle.ViewModelProvider
import app.album.task.AlbumLoader
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.album.AlbumActivity

class AlbumActionProvider(val activity: AlbumActivity, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {activity.intent.getSerializableExtra("extra_action") as BaseAction
}

            1 -> {activity.intent.getBooleanExtra("extra_result", false)
 }
            2 -> {ViewModelProvider(activity)[AlbumLoader::class.java]
 }
            3 -> {activity.finish()
 }
            else -> {activity.finish()
 }
        }
    }
}
