/*
 * These functions turn an android.media.Image in YUV 4:2:0 form into RGBA. The planes are first
 * packed into one contiguous I420 array. They are then rotated and downscaled by the native
 * YuvUtil wrapper when requested, and finally converted to RGBA. Every working array comes from a
 * YuvBufferCache; this object is the default cache and allocates a new array on each request, so
 * no buffer is shared between calls. The opencv_java4 native library loads when the object is
 * first used.
 */
package com.torvitec.video.module.video.decoder

import app.sticker.Constants

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.util.Size

import androidx.annotation.Keep

import com.torvitec.libyuv.YuvUtil

import yuv.RgbaImage
import yuv.YuvBufferCache

import java.nio.ByteBuffer

@Keep
object YuvUtils: YuvBufferCache {
    const val TAG = "YuvUtils"

    init {
        System.loadLibrary("opencv_java4")
    }

    /**
     * The crop area of each plane is copied row by row into one array in plane order: Y first,
     * then the two chroma planes at half width and height.
     */
    private fun getDataFromImage(image: Image): ByteArray {
        val crop: Rect = image.cropRect
        val format: Int = image.format
        val width: Int = crop.width()
        val height: Int = crop.height()
        val planes = image.planes
        // For a 12-bit-per-pixel format this is width*height*3/2, e.g. 460800 bytes for a 640x480
        // crop.
        val data = ByteArray((width * height * ImageFormat.getBitsPerPixel(format) / 8))
        val rowData = ByteArray(planes[0].rowStride)
        var channelOffset = 0
    for (i in 0 until planes.size) {
    val plane = planes[i]
    val buffer: ByteBuffer = plane.buffer
    val rowStride = plane.rowStride
    val pixelStride = plane.pixelStride
    val shift = if (i == 0) 0 else 1
    val w = width shr shift;
    val h = height shr shift;
    // Each plane starts at the crop's top-left corner. Chroma coordinates are halved, so crop.left
    // 10 becomes 5.
    buffer.position(rowStride * (crop.top shr shift) + pixelStride * (crop.left shr shift))
    for (row in 0 until h) {
    // For a 12-bit-per-pixel format this gives 12*2/24 = 1 byte per sample.
    val bytesPerPixel = ImageFormat.getBitsPerPixel(format) * 2 / 24
    var length: Int
    // Tightly packed rows are copied whole. Otherwise, e.g. interleaved chroma with pixelStride 2
    // and w = 320, 639 bytes are read and every second byte is kept.
    if (pixelStride == bytesPerPixel) {
    length = w * bytesPerPixel;
    buffer.get(data, channelOffset, length);
    channelOffset += length;
    } else {
    length = (w - 1) * pixelStride + bytesPerPixel;
    buffer.get(rowData, 0, length);
    for (col in 0 until w){
    for (p in 0 until bytesPerPixel){
    data[channelOffset++] = rowData[col * pixelStride + p];
    }
    }
    }
    // The seek to the next row is skipped after the last row, whose stride padding may lie past
    // the buffer's end.
    if (row < h - 1) {
    buffer.position(buffer.position() + rowStride - length);
    }
    }
    }
    return data
    }

    private fun getSizeFromImage(image: Image): Size {
        val crop: Rect = image.cropRect
        return Size(crop.width(), crop.height())
    }

    private fun printImageInfo(image: Image) {
        for (plane in image.planes) {
            val rowStride = plane.rowStride
            val pixelStride = plane.pixelStride
            val bufferSize = plane.buffer.remaining()
        }
    }

    override fun getRgbaBuffer(size: Int): ByteArray {
        return ByteArray(size)
    }

    override fun getRotatedYUV420Buffer(size: Int): ByteArray {
        return ByteArray(size)
    }

    override fun getScaleYUV420Buffer(size: Int): ByteArray {
        return ByteArray(size)
    }

    @Throws(Exception::class)
    fun yuvI420PToRGBAByteArray(
        image: Image,
        rotation: Int,
        maxDecodeSize: Int,
        iyuvByteArrayCache: YuvBufferCache = YuvUtils
    ): RgbaImage? {
        val planes = image.planes
        // A missing first plane buffer yields null rather than an exception.
        if (planes[0].buffer == null) return null
        // timing probes; their results are not used
        System.currentTimeMillis()
        val sizeFromImage: Size = getSizeFromImage(image)
        System.currentTimeMillis()
        val data: ByteArray = getDataFromImage(image)
        System.currentTimeMillis()
        var resizeYuvData = data;
        var size = Size(sizeFromImage.width, sizeFromImage.height)
        if (rotation != 0) {
            System.currentTimeMillis()
            // I420 needs width*height*3/2 bytes, e.g. 460800 for 640x480. At 90 or 270 degrees the
            // width and height are swapped afterwards.
            val rotateYuvData = iyuvByteArrayCache.getRotatedYUV420Buffer(size.width * size.height * 3 / 2)
            YuvUtil.rotateYUV420P(resizeYuvData, rotateYuvData, size.width, size.height, rotation)
            resizeYuvData = rotateYuvData;
            if (rotation == 90 || rotation == 270){
                size = Size(size.height, size.width)
            }
            System.currentTimeMillis()
        }
        // A negative maxDecodeSize disables scaling. Otherwise scaling happens only when either
        // side exceeds it, e.g. 1920x1080 with a limit of 1280.
        val isScale = maxDecodeSize >= 0 && (size.width > maxDecodeSize || size.height > maxDecodeSize);
        // The array holds four bytes per pixel of the final size. When scaling, it is sized from
        // Constants.scaleSize before the scale itself runs, using the same arguments as below.
        val rgbaData: ByteArray =
            if (isScale) iyuvByteArrayCache.getRgbaBuffer(Constants.scaleSize(size.width, size.height, maxDecodeSize).let { it.width * it.height * 4 })
            else iyuvByteArrayCache.getRgbaBuffer(size.width * size.height * 4)
        if (isScale) {
            System.currentTimeMillis()
            val newSize = Constants.scaleSize(size.width, size.height, maxDecodeSize)
            val scaleYuvData = iyuvByteArrayCache.getScaleYUV420Buffer(newSize.width * newSize.height * 3 / 2)
            YuvUtil.scaleYUV420P(
                resizeYuvData,
                scaleYuvData,
                size.width,
                size.height,
                newSize.width,
                newSize.height
            )
            System.currentTimeMillis()
            resizeYuvData = scaleYuvData
            size = newSize;
        }
        System.currentTimeMillis()
        // The conversion writes into rgbaData from whichever array is current: the packed, rotated
        // or scaled one.
        YuvUtil.I420ToRGBA(resizeYuvData, rgbaData, size.width, size.height)
        System.currentTimeMillis()
        System.currentTimeMillis()
        return RgbaImage()
    }
    }
