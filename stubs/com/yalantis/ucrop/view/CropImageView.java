/*
 * Stand-in for uCrop (com.yalantis.ucrop), the image crop view; the registry serves it only
 * before AndroidX. It really crops: the largest centred rectangle of the target aspect ratio,
 * scaled down to the maximum result size, written to the output uri.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropImageView extends TransformImageView {
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private float targetAspectRatio;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    /** Width over height of the crop; 0 keeps the whole picture. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    /**
     * Crops and writes on the calling thread and calls back before returning, unlike uCrop, which
     * runs the crop in a background task and answers on the main thread.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        if (bitmap == null || imageOutputUri == null) {
            callback.onCropFailure(new IllegalStateException("No image to crop"));
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (targetAspectRatio > 0f) {
            if (width / (float) height > targetAspectRatio) {
                cropWidth = Math.round(height * targetAspectRatio);
            } else {
                cropHeight = Math.round(width / targetAspectRatio);
            }
        }
        // The crop is always the centred rectangle, whereas uCrop takes the area the user framed
        // by moving and zooming the image.
        int offsetX = (width - cropWidth) / 2;
        int offsetY = (height - cropHeight) / 2;
        Bitmap cropped = Bitmap.createBitmap(bitmap, offsetX, offsetY, cropWidth, cropHeight);
        float scale = 1f;
        if (maxResultImageSizeX > 0 && cropWidth > maxResultImageSizeX) {
            scale = maxResultImageSizeX / (float) cropWidth;
        }
        if (maxResultImageSizeY > 0 && cropHeight * scale > maxResultImageSizeY) {
            scale = maxResultImageSizeY / (float) cropHeight;
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)),
                    Math.max(1, Math.round(cropHeight * scale)), true);
        }
        Uri output = imageOutputUri;
        try (OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath())
                : getContext().getContentResolver().openOutputStream(output)) {
            if (out == null || !cropped.compress(format, quality, out)) {
                throw new IllegalStateException("Can't write " + output);
            }
        } catch (Exception e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(output, offsetX, offsetY, cropped.getWidth(), cropped.getHeight());
    }
}
