/*
 * A callback that receives one wrapped ad as a DelegatingAd.
 */
package app.ad.manager;

public interface TaskListener {
    public abstract void onTask(DelegatingAd adInfo);
}
