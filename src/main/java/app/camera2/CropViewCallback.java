/*
 * Events a crop view reports: preparation, a ready image, reset, and load success or failure.
 */
package app.camera2;

import com.yalantis.ucrop.view.GestureCropImageView;

public interface CropViewCallback {
    void onCropPrepared();
    void onCropImageReady(GestureCropImageView image);
    void onCropReset();
    void onLoadComplete();
    void onLoadFailed();
}
