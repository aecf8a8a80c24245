/*
 * Renders the bottom strip of the blur target into an offscreen bitmap, blurs and tints it with
 * Blurry, and emits the result once as a cold flow. It reads view sizes, so it must run on the
 * main thread after layout.
 */
package ai.draw.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import app.subscribe.binding.ViewBindingRoot
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun blurBitmap(viewHolder: ViewBindingRoot): Flow<Bitmap> = flow {
    // Short wait so the target has been laid out; a zero width or height would make createBitmap
    // throw.
    delay(100L)
    val width = viewHolder.blurTarget.width
    val blurTarget = viewHolder.blurTarget
    // The bitmap is the full size of the target, but the clip leaves everything above the bottom
    // strip transparent.
    val bitmap = Bitmap.createBitmap(width, blurTarget.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // only the strip behind the bottom view is drawn
    canvas.clipRect(Rect(0, blurTarget.height - viewHolder.bottomView.height, blurTarget.width, blurTarget.height))
    blurTarget.draw(canvas)
    val context = viewHolder.container.context
    val overlayColor = Color.parseColor("#66000000")
    // Radius 33 with sampling 3 blurs a downscaled copy, then tints it with the overlay color.
    val blurred = Blurry.with(context)
        .radius(33)
        .sampling(3)
        .color(overlayColor)
        .from(bitmap)
        // Blurry's bitmap composer gives its result into an image view (it has no get).
        .let { composer -> android.widget.ImageView(context).also { composer.into(it) } }
        .let { (it.drawable as android.graphics.drawable.BitmapDrawable).bitmap }
    emit(blurred)
}
