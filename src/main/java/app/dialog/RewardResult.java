/*
 * Event telling listeners whether the reward dialog was confirmed (true) or closed (false).
 */
package app.dialog;

public final class RewardResult {

    public final boolean confirmed;

    public RewardResult(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
