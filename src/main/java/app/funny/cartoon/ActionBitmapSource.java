/*
 * Gives access to a source bitmap, a result bitmap and the action behind them.
 */
package app.funny.cartoon;

import android.graphics.Bitmap;

import com.torvitec.video.module.action.BaseAction;

public interface ActionBitmapSource {
    Bitmap getSourceBitmap();
    Bitmap getResultBitmap();
    BaseAction getAction();
}
