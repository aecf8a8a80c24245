/*
 * Filters camera frames by their capture metadata before storing them in a BoundedBuffer. Frames
 * can enter only through offerIfFocused, because the public enqueue override throws a
 * NullPointerException.
 */
package app.camera;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import capture.AgingTask;
import capture.AppOpenCallback;
import capture.AwbState;
import capture.FullScreenCallback;

import config.ConfigFactory;

import imageinfo.CaptureImageInfo;

public final class FocusedImageBuffer extends BoundedBuffer {
    public FocusedImageBuffer(int i, ConfigFactory configFactory) {
        super(i, configFactory);
    }

    @Override
    public final void enqueue(Object obj) {
        throw null;
    }

    // Only frames with settled focus, exposure and white balance are kept; others are closed.
    public final void offerIfFocused(ImageProxy imageProxy) {
        try {
            ImageInfo info = imageProxy.getImageInfo();
            AgingTask task;
            // Image info that is not a CaptureImageInfo gives no capture result, and such a frame
            // is treated as not ready.
            if (info instanceof CaptureImageInfo) {
                task = ((CaptureImageInfo) info).result;
            } else {
                task = null;
            }
            // Focus passes when it is either locked or passive focused. Exposure and white balance
            // must both be converged. A null result or any failed check closes the frame.
            if (task == null
                    || task.getAfState() != AppOpenCallback.LOCKED_FOCUSED && task.getAfState() != AppOpenCallback.PASSIVE_FOCUSED
                    || task.getAeState() != FullScreenCallback.CONVERGED
                    || task.getAwbState() != AwbState.CONVERGED) {
                listener.getClass();
                imageProxy.close();
                return;
            }
            // Calling super.enqueue avoids the throwing override. A full buffer evicts and closes
            // its oldest frame.
            super.enqueue(imageProxy);
        } catch (Throwable thrown) {
            // Checked exceptions from super.enqueue are rethrown unchanged, neither wrapped nor
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Because of generic erasure the cast to T is unchecked, so any Throwable passes through while
     * callers see no declared checked exception.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
