// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (com.google.mlkit:face-detection is not
// served here); only the members the app calls.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.Image;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }

    /**
     * A camera frame: a JPEG frame is decoded and turned upright; a YUV_420_888 frame becomes a
     * grey bitmap of its Y plane and keeps its rotation.
     */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        buffer.rewind();
        if (image.getFormat() == ImageFormat.JPEG) {
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotationDegrees);
            // A JPEG frame is rotated into the bitmap and then reported as 0 degrees, unlike ML
            // Kit, whose getRotationDegrees returns the rotation passed in.
            return new InputImage(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), 0);
        }
        int width = image.getWidth(), height = image.getHeight();
        int rowStride = image.getPlanes()[0].getRowStride();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = buffer.get(y * rowStride + x) & 0xff;
                pixels[y * width + x] = 0xff000000 | (luma << 16) | (luma << 8) | luma;
            }
        }
        return new InputImage(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), rotationDegrees);
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) throw new IOException("cannot decode " + uri);
            return new InputImage(bitmap, 0);
        }
    }

    public Bitmap getBitmapInternal() { return bitmap; }

    public int getWidth() { return bitmap.getWidth(); }

    public int getHeight() { return bitmap.getHeight(); }

    public int getRotationDegrees() { return rotationDegrees; }
}
