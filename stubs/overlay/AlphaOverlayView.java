/*
 * Stand-in for the alpha-video player library (not served by the registry): the view the video is
 * drawn on. Here a plain TextureView whose surface is handed to the ExoPlayer of the holder; no
 * alpha blending (the library's GL shader is not rebuilt), so the frames are drawn as they are.
 */
package overlay;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

public class AlphaOverlayView extends TextureView implements TextureView.SurfaceTextureListener {
    /** Called with the new surface when it becomes available, and with null when it goes. */
    public interface SurfaceCallback {
        void onSurface(Surface surface);
    }

    public SurfaceCallback surfaceCallback;
    public Surface surface;
    public boolean firstFrameRendered;

    public AlphaOverlayView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        setOpaque(false);
    }

    /** Puts this view into the given container (taking it out of an earlier one). */
    public void attach(ViewGroup parent) {
        if (getParent() == parent) return;
        detach(null);
        parent.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes this view out of its container; the argument is not read. */
    public void detach(View unused) {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    public void onFirstFrameRendered() {
        firstFrameRendered = true;
        setVisibility(View.VISIBLE);
    }

    public void onVideoRenderingStart() {
        onFirstFrameRendered();
    }

    /** Hides the last frame until the next one is drawn. */
    public void clearOverlay() {
        firstFrameRendered = false;
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (surfaceCallback != null) surfaceCallback.onSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surfaceCallback != null) surfaceCallback.onSurface(null);
        if (surface != null) surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
