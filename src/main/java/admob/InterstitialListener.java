/*
 * Combines the load and full-screen callbacks an interstitial ad consumer must implement.
 */
package admob;

public interface InterstitialListener extends AdLoadListener, FullScreenListener {}
