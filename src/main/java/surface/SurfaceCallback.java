package surface;

import android.view.TextureView;

/**
 * ExoVideoTextureView's surface callback, handed to its PlayerHolder; nothing calls a member of it.
 */
public final class SurfaceCallback {
    public final TextureView view;

    public SurfaceCallback(TextureView view) {
        this.view = view;
    }
}
