/*
 * Media player error listener that returns false, leaving every error unhandled so completion
 * handling runs.
 */
package app.cartoon2;

import android.media.MediaPlayer;

public final class NoOpErrorListener implements MediaPlayer.OnErrorListener {
    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        return false;
    }
}
