package app.transition

import android.content.Intent
import android.util.Size
import android.widget.ImageView
import app.device.DeviceInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.exoplayer2.util.Util
import com.torvitec.video.module.action.GifPictureAction
import java.io.File
import java.util.Formatter
import androidx.fragment.app.FragmentActivity
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.GifAction
import com.torvitec.video.module.gif.GifEditorActivity

/** App helpers its callers reach under this name. */
object AppInstallChecks {
    /**
     * Opens the GIF editor on [actions] (one picture each, read back as the "extra_actions" array)
     * made from [source] ("extra_source_action").
     */
    @JvmStatic
    fun startEditor(activity: FragmentActivity, actions: ArrayList<BaseAction>, source: BaseAction) {
        activity.startActivity(
            Intent(activity, GifEditorActivity::class.java)
                .putExtra("extra_actions", actions.toTypedArray())
                .putExtra("extra_source_action", source)
        )
    }

    /** Opens the GIF editor on the frames a video was cut into ([actions]), made from [source]. */
    @JvmStatic
    fun applyGifActions(activity: FragmentActivity, actions: List<*>, source: BaseAction) =
        startEditor(activity, ArrayList(actions.map { it as BaseAction }), source)

    /** The device id the graphics API requests carry. */
    @JvmStatic
    fun deviceId(): String = DeviceInfo.getInstance().deviceId

    @JvmStatic
    fun getDeviceId(): String = deviceId()

    /** A duration in milliseconds as the player shows it ("0:05", "1:02:03"). */
    @JvmStatic
    fun formatDuration(builder: StringBuilder, formatter: Formatter, millis: Long): String =
        Util.getStringForTime(builder, formatter, millis)

    /** The picture of a GIF frame action, loaded into [view] at [size]; [tag] keys the cached copy. */
    @JvmStatic
    fun loadThumbnail(view: ImageView, action: GifPictureAction, size: Size, tag: Int) {
        Glide.with(view).load(action.source).override(size.width, size.height).centerCrop()
            .signature(ObjectKey(tag)).into(view)
    }

    /** The first file named [name] anywhere under [dir], or null. */
    @JvmStatic
    fun findFile(dir: File, name: String): File? = dir.walkTopDown().firstOrNull { it.isFile && it.name == name }
}
