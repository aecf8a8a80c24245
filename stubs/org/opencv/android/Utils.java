package org.opencv.android;

import android.graphics.Bitmap;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Stand-in for OpenCV's Android-only {@code org.opencv.android.Utils} (its JNI half is not in
 * org.bytedeco:opencv): copies the pixels between a Bitmap and an 8-bit Mat.
 */
public class Utils {

    /** Fills mat with the bitmap as CV_8UC4 RGBA, rows = height, cols = width. */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] data = new byte[w * h * 4];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            data[4 * i] = (byte) (c >> 16);
            data[4 * i + 1] = (byte) (c >> 8);
            data[4 * i + 2] = (byte) c;
            data[4 * i + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    /** Writes an 8-bit gray, RGB or RGBA mat of the bitmap's size into the bitmap. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int ch = mat.channels();
        if (mat.rows() != h || mat.cols() != w || CvType.depth(mat.type()) != CvType.CV_8U
                || (ch != 1 && ch != 3 && ch != 4)) {
            throw new IllegalArgumentException("Mat " + mat + " does not fit a " + w + "x" + h + " bitmap");
        }
        Mat src = mat.isContinuous() ? mat : mat.clone();
        byte[] data = new byte[w * h * ch];
        src.get(0, 0, data);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int r = data[ch * i] & 0xff;
            int g = ch == 1 ? r : data[ch * i + 1] & 0xff;
            int b = ch == 1 ? r : data[ch * i + 2] & 0xff;
            int a = ch == 4 ? data[ch * i + 3] & 0xff : 0xff;
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        if (bmp.isMutable()) {
            bmp.setPixels(pixels, 0, w, 0, 0, w, h);
            return;
        }
        // OpenCV's native copy writes immutable bitmaps too: here through a mutable twin of the same config.
        Bitmap twin = Bitmap.createBitmap(w, h, bmp.getConfig());
        twin.setPixels(pixels, 0, w, 0, 0, w, h);
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(twin.getByteCount());
        twin.copyPixelsToBuffer(buffer);
        buffer.rewind();
        bmp.copyPixelsFromBuffer(buffer);
        twin.recycle();
    }
}
