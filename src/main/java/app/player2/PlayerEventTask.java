/*
 * Runs on a handler or executor to deliver one player callback, chosen by an integer code. The
 * listener is read from the player when the task runs, not when it is built. If no listener is set
 * by then, the event is dropped.
 */
package app.player2;

public final class PlayerEventTask implements Runnable {

    public final int eventType;
    public final PlayerEngine player;

    public PlayerEventTask(PlayerEngine playerEngine, int i10) {
        this.eventType = i10;
        this.player = playerEngine;
    }

    @Override
    public final void run() {
        // 0 gives onStart2, 1 gives onPrepared, 2 gives onPauseChanged(false), and 3 gives
        // onEnded. Any other value, such as 4 or -1, gives onDestroy2.
        switch (this.eventType) {
            case 0:
                // Copied to a local so the null check and the call use the same reference, even if
                // the field changes meanwhile.
                PlayerCallback playerCallback2 = this.player.listener;
                if (playerCallback2 != null) {
                    playerCallback2.onStart2(this.player);
                    return;
                }
                return;
            case 1:
                PlayerCallback playerCallback3 = this.player.listener;
                if (playerCallback3 != null) {
                    playerCallback3.onPrepared(this.player);
                    return;
                }
                return;
            case 2:
                PlayerCallback playerCallback4 = this.player.listener;
                if (playerCallback4 != null) {
                    playerCallback4.onPauseChanged(this.player, false);
                    return;
                }
                return;
            case 3:
                PlayerCallback playerCallback5 = this.player.listener;
                if (playerCallback5 != null) {
                    playerCallback5.onEnded(this.player);
                    return;
                }
                return;
            default:
                PlayerCallback playerCallback6 = this.player.listener;
                if (playerCallback6 != null) {
                    playerCallback6.onDestroy2(this.player);
                    return;
                }
                return;
        }
    }
}
