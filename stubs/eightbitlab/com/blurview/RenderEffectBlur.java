// Stand-in for BlurView (com.github.Dimezis:BlurView, not served by the registry): the API 31+ algorithm; blurs nothing.
package eightbitlab.com.blurview;

public class RenderEffectBlur implements BlurAlgorithm {
    public RenderEffectBlur() {
    }
}
