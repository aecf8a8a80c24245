package com.torvitec.video.module.face.viewmodel

import android.graphics.Bitmap
import java.io.File

/**
 * A picked file with the bitmap decoded from it; isVideo marks a video action's frame.
 */
class DecodeImg(val file: File, val bitmap: Bitmap, val isVideo: Boolean)
