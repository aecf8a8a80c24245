/*
 * Lazily builds one handle bitmap for a ClipRangeView. invoke decodes a drawable resource chosen
 * by mode and scales it to the view's current height, keeping the drawable's aspect ratio.
 */
package app.gif.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;



import kotlin.jvm.functions.Function0;

/** Handle bitmaps for ClipRangeView, scaled to the view's height. */
public final class BoundBitmapProvider implements Function0 {
    public final int mode;
    public final ClipRangeView view;

    public BoundBitmapProvider(ClipRangeView clipRangeView, int type) {
        this.mode = type;
        this.view = clipRangeView;
    }

    @Override
    public final Object invoke() {
        // Mode 0 gives the left handle and any other mode gives the right one; ClipRangeView
        // passes 0 and 1.
        switch (this.mode) {
            case 0:
                View clipRangeView = this.view;
                Bitmap decoded = BitmapFactory.decodeResource(clipRangeView.getResources(), 2131230967);
                float width = clipRangeView.getHeight();
                // Width is the source's aspect ratio times the view height, rounded: a 60x200
                // source in a 100 px tall view becomes 30x100. The view must already have a
                // nonzero height, because createScaledBitmap rejects zero sizes.
                return Bitmap.createScaledBitmap(decoded,
                        Math.round((float) decoded.getWidth() / decoded.getHeight() * width), clipRangeView.getHeight(), false);
            default:
                View clipRangeView2 = this.view;
                Bitmap decoded2 = BitmapFactory.decodeResource(clipRangeView2.getResources(), 2131230968);
                float width2 = clipRangeView2.getHeight();
                return Bitmap.createScaledBitmap(decoded2,
                        Math.round((float) decoded2.getWidth() / decoded2.getHeight() * width2), clipRangeView2.getHeight(), false);
        }
    }
}
