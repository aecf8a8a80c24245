// Stand-in for BlurView (com.github.Dimezis:BlurView, not served by the registry): the pre-31 algorithm; blurs nothing.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
