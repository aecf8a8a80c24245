// Stand-in for BlurView (com.github.Dimezis:BlurView, not served by the registry): the algorithm type setupWith takes.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
