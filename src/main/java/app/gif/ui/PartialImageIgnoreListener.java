/*
 * Returning true makes ImageDecoder return a partially decoded image instead of throwing on
 * incomplete data.
 */
package app.gif.ui;

import android.graphics.ImageDecoder;

public final class PartialImageIgnoreListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException exception) {
        return true;
    }
}
