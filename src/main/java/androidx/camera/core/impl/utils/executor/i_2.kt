package androidx.camera.core.impl.utils.executor

import analytics.AnalyticsEvent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.io.ByteArrayOutputStream

/** The app's own helpers filed under this name: event reports, drawables and bitmaps. */
object i_2 {
    /** Sends the event eventName after filler has set its fields. */
    @JvmStatic
    fun k(eventName: String, filler: ((AnalyticsEvent) -> Unit)?) {
        val event = AnalyticsEvent()
        event.eventName = eventName
        filler?.invoke(event)
        event.send()
    }

    /** Shows dialog about data (kept in its arguments as "pictureUriData"). */
    @JvmStatic
    fun m(manager: FragmentManager, dialog: DialogFragment, data: Parcelable?) {
        dialog.arguments = (dialog.arguments ?: Bundle()).apply { putParcelable("pictureUriData", data) }
        dialog.show(manager, null)
    }

    @JvmStatic
    fun e(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    /** The bitmap compressed at full quality, or null when it can't be. */
    @JvmStatic
    fun o(bitmap: Bitmap, format: Bitmap.CompressFormat): ByteArray? = runCatching {
        ByteArrayOutputStream().use { out -> if (bitmap.compress(format, 100, out)) out.toByteArray() else null }
    }.getOrNull()

    /** A bitmap that can be drawn: not null, not recycled, not empty. */
    @JvmStatic
    fun i(bitmap: Bitmap?): Boolean = bitmap != null && !bitmap.isRecycled && bitmap.width > 0 && bitmap.height > 0

    /** The corners of rect, clockwise from the top left. */
    @JvmStatic
    fun j(rect: android.graphics.Rect): Array<android.graphics.Point> = arrayOf(
        android.graphics.Point(rect.left, rect.top), android.graphics.Point(rect.right, rect.top),
        android.graphics.Point(rect.right, rect.bottom), android.graphics.Point(rect.left, rect.bottom)
    )
}
