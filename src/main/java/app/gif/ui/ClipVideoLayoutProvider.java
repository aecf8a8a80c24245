/*
 * Serves as a lazy initializer for the parts of ClipVideoLayout. Each instance holds one kind, and
 * invoke builds or fetches the matching object for its layout, so each part is created only when
 * first needed. The kinds cover the range view, recycler view, adapter, scroll progress, range and
 * scroll listeners, and the handle aspect ratio.
 */
package app.gif.ui;

import android.graphics.BitmapFactory;

import com.torvitec.video.module.gif.ClipVideoLayout;

import kotlin.jvm.functions.Function0;

/** Lazy factories for the parts of ClipVideoLayout, picked by kind. */
public final class ClipVideoLayoutProvider implements Function0 {
    public final int kind;
    public final ClipVideoLayout layout;

    public ClipVideoLayoutProvider(ClipVideoLayout clipVideoLayout, int type) {
        this.kind = type;
        this.layout = clipVideoLayout;
    }

    @Override
    public final Object invoke() {
        ClipVideoLayout clipVideoLayout = this.layout;
        int i = ClipVideoLayout.NO_FLAGS;
        switch (this.kind) {
            case 0:
                ClipRangeView clipRangeView = new ClipRangeView(clipVideoLayout.getContext());
                // The limits are set explicitly to 3000 and 15000 ms, the same values the view's
                // fields start with.
                clipRangeView.setMaxDuration(15000L);
                clipRangeView.setMinDuration(3000L);
                return clipRangeView;
            case 1:
                // Kinds 1 and 3 delegate to static helpers on ClipVideoLayout.
                return ClipVideoLayout.createRecyclerView(clipVideoLayout);
            case 2:
                return new ClipPictureAdapter(clipVideoLayout);
            case 3:
                return ClipVideoLayout.getScrollProgress(clipVideoLayout);
            case 4:
                return new ClipRectChangeListener(clipVideoLayout);
            case 5:
                return new ClipScrollListener(clipVideoLayout);
            default:
                // Aspect ratio of the handle drawable, read without decoding the pixels.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, decodeResource returns null and only fills in
                // outWidth and outHeight. This is the same resource that BoundBitmapProvider mode
                // 0 decodes.
                BitmapFactory.decodeResource(clipVideoLayout.getResources(), 2131230967, opts);
                return Float.valueOf((float) opts.outWidth / opts.outHeight);
        }
    }
}
