// Stand-in for BlurView (com.github.Dimezis:BlurView, not served by the registry).
// Only the members the app calls: the view is a plain FrameLayout and draws no blur.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {

    public BlurView(Context context) { super(context); }

    public BlurView(Context context, AttributeSet attrs) { super(context, attrs); }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /** Takes the root to blur and the algorithm; the stand-in keeps neither. */
    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) { return this; }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) { return this; }

    @Override
    public BlurViewFacade setBlurRadius(float radius) { return this; }
}
