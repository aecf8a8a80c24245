/*
 * Maps ML Kit face boxes from camera frame coordinates into a view of size sourceSize. The frame
 * is scaled to fill the view, the overflow is split evenly between both sides, and the result can
 * be mirrored. The constructor fixes the frame size as seen after rotation. mapRect first calls
 * updateTransform, which recomputes scale and offsets only while dirty is true, so any change to
 * sourceSize must set dirty again.
 */
package app.album.task;

import android.graphics.Rect;

import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.face.Face;

  public final class PreviewTransform {
  public float scale;
  public float offsetY;
  public boolean dirty;
  public float offsetX;
  public android.util.Size sourceSize;
  public final int targetWidth;
  public final boolean mirrored;
  public final Rect rect;
  public final int targetHeight;

  public PreviewTransform(boolean flag, ImageProxy frame) {
      super();
      int i;
      this.mirrored = flag;
      i = frame.getImageInfo().getRotationDegrees();
      // Rotation 0 or 180 keeps the frame's orientation (i becomes 1), while 90 or 270 swaps width
      // and height (i becomes 0). For example, a 640x480 frame at 90 degrees gives targetWidth 480
      // and targetHeight 640.
      if(i != 0 && i != 180) {
          i = 0;
      } else
          i = 1;
      int w = frame.getWidth();
      int height = frame.getHeight();
      if(i == 0)
          w = height;
      this.targetWidth = w;
      w = frame.getWidth();
      height = frame.getHeight();
      if(i != 0)
          w = height;
      this.targetHeight = w;
      this.sourceSize = new android.util.Size(0, 0);
      this.scale = 1.0f;
      this.dirty = true;
      this.rect = new Rect();
  }

  public final Rect mapRect(Face cropRegion) {
      float f;
      updateTransform();
      Rect rect = cropRegion.getBoundingBox();
      f = rect.centerX();
      // When mirrored, the scaled and offset center x is reflected across the view width.
      if(mirrored) {
          f = ((float)sourceSize.getWidth()) - ((f * scale) - offsetX);
      } else {
          f = (f * scale) - offsetX;
      }
      // The box keeps its center and each half-size is multiplied by scale; the same Rect object
      // is reused and returned on every call, so callers must copy it before mapping the next
      // face.
      float centerY = (rect.centerY() * scale) - offsetY;
      float width = (((float)rect.width()) / 2.0f) * scale;
      float height = (((float)rect.height()) / 2.0f) * scale;
      this.rect.set((int)(f - width), (int)(centerY - height), (int)(f + width), (int)(centerY + height));
      return this.rect;
  }

  public final void updateTransform() {
      if(dirty) {
          // If either target side is zero, nothing is computed and dirty stays true, so scale
          // keeps its last value (1.0 at first).
          if(targetWidth > 0) {
              if(targetHeight > 0) {
                  rect.setEmpty();
                  float sourceWidth = sourceSize.getWidth();
                  float sourceHeight = sourceSize.getHeight();
                  // From here on sourceWidth holds the source aspect ratio and sourceHeight the target one
                  sourceWidth = sourceWidth / sourceHeight;
                  sourceHeight = (float)targetWidth / targetHeight;
                  offsetX = 0.0f;
                  offsetY = 0.0f;
                  // Example: a 1080x1920 view and a 480x640 frame give ratios 0.5625 and 0.75, so
                  // the else branch runs. Scale is 1920/640 = 3, and offsetX is (1920*0.75 -
                  // 1080)/2 = 180, trimming 180 from each side of the 1440-wide scaled frame.
                  if(sourceWidth > sourceHeight) {
                      scale = ((float)sourceSize.getWidth()) / targetWidth;
                      offsetY = (((float)sourceSize.getWidth() / sourceHeight) - ((float)sourceSize.getHeight())) / 2.0f;
                  } else {
                      scale = ((float)sourceSize.getHeight()) / targetHeight;
                      offsetX = (((float)sourceSize.getHeight()) * sourceHeight - ((float)sourceSize.getWidth())) / 2.0f;
                  }
                  dirty = false;
              }
          }
      }
  }
}
