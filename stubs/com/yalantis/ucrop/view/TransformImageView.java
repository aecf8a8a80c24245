/*
 * Stand-in for uCrop (com.yalantis.ucrop), the image crop view; the registry serves it only
 * before AndroidX. The image view that loads the picture to crop.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

public class TransformImageView extends AppCompatImageView {

    /** What happens to the loaded image. */
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected TransformImageListener transformImageListener;
    protected Bitmap bitmap;
    protected Uri imageInputUri;
    protected Uri imageOutputUri;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    /** Loads the picture from inputUri; the crop will be written to outputUri. */
    public void setImageUri(Uri inputUri, Uri outputUri) throws Exception {
        // Decodes on the calling thread and tells the listener before returning, unlike uCrop,
        // which loads the bitmap in a background task.
        imageInputUri = inputUri;
        imageOutputUri = outputUri;
        Bitmap decoded;
        try (InputStream in = getContext().getContentResolver().openInputStream(inputUri)) {
            // The picture is decoded at full size, where uCrop samples it down to a size limit.
            decoded = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(e);
            }
            throw e;
        }
        if (decoded == null) {
            Exception e = new IllegalArgumentException("Can't decode " + inputUri);
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(e);
            }
            throw e;
        }
        bitmap = decoded;
        setImageBitmap(decoded);
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    public Uri getImageInputUri() {
        return imageInputUri;
    }

    public Uri getImageOutputUri() {
        return imageOutputUri;
    }
}
