/*
 * Stand-in for uCrop (com.yalantis.ucrop), the image crop view; the registry serves it only
 * before AndroidX. What the crop page calls is here, and the crop is real: see CropImageView.
 */
package com.yalantis.ucrop.callback;

import android.net.Uri;

/** Told where the cropped image was written, or why it couldn't be. */
public interface BitmapCropCallback {
    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable t);
}
