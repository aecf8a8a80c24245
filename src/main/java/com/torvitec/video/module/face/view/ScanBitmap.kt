package com.torvitec.video.module.face.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.torvitec.video.R
import kotlin.math.min

/**
 * The scan line image (img_face_scan), scaled to fit inside width x height with its aspect ratio
 * kept (centre-inside).
 */
fun getScanBitmap(context: Context, width: Int, height: Int): Bitmap {
    val source = BitmapFactory.decodeResource(context.resources, R.drawable.img_face_scan)
    val scale = min(width.toFloat() / source.width, height.toFloat() / source.height)
    return Bitmap.createScaledBitmap(source, (source.width * scale).toInt().coerceAtLeast(1), (source.height * scale).toInt().coerceAtLeast(1), true)
}
