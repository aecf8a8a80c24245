/*
 * Header callback that caps a decoded image at the view model's targetSize on its longer side
 * while keeping the aspect ratio. It also forces a software-backed bitmap and accepts partial
 * images.
 */
package app.gif.ui;

import android.graphics.ImageDecoder;
import android.util.Size;


public final class ScaledHeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public final GifEditorViewModel target;

    public ScaledHeaderDecodedListener(GifEditorViewModel target) {
        this.target = target;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        GifEditorViewModel target = this.target;

        Size size = info.getSize();
        // With targetSize 480, a 1920x1080 image has a ratio of about 1.78 and becomes 480x270,
        // and a 1080x1920 one becomes 270x480. Images within the limit keep their size.
        if (size.getWidth() > target.targetSize || size.getHeight() > target.targetSize) {
            float ratio = (float) size.getWidth() / size.getHeight();
            Size targetSize;
            if (ratio < 1.0F) {
                targetSize = new Size((int) (target.targetSize * ratio), target.targetSize);
            } else {
                targetSize = new Size(target.targetSize, (int) (target.targetSize / ratio));
            }
            decoder.setTargetSize(targetSize.getWidth(), targetSize.getHeight());
        }

        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        decoder.setOnPartialImageListener(new PartialImageIgnoreListener());
    }
}
