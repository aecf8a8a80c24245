/*
 * Base state for a renderer fed through a Surface and SurfaceTexture; subclasses supply setup,
 * release, viewport and texture updates, while sizes, counters and matrices sit in shared public
 * fields.
 */
package app.alpha;

import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SurfaceRenderer {
    public abstract void init();

    public abstract void release();

    public abstract void setViewport(int x, int y, int w, int h);

    public abstract void updateTexImage();

    public abstract Surface getSurface();

    /**
     * Starts true, so a new renderer counts as released until a subclass changes it.
     */
    public final AtomicBoolean released = new AtomicBoolean(true);

    public int width;
    public int height;

    public int frameCount;
    public int videoWidth;
    public int videoHeight;
    public int viewportX;
    public int viewportY;
    public int rotation;
    public int pendingFrames;

    public final float[] frameMatrix = new float[16];
    public int textureId;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final float[] transformMatrix = new float[16];
    {
        // transformMatrix begins as the identity; frameMatrix starts as all zeros.
        Matrix.setIdentityM(transformMatrix, 0);
    }
}
