/*
 * Reacts when "buy_channel" changes in the manager's preferences. It copies the manager's listener
 * list under lock, reloads the record, and passes its teldeVex string to each non-null
 * ChannelListener. Nothing is sent if the record is missing or fails to parse.
 */
package teldevex;

import android.content.SharedPreferences;

import channel.ChannelListener;

import com.torvitec.video.activity.TeldeVexInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class TeldeVexPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final TeldeVexManager manager;

    public TeldeVexPrefsListener(TeldeVexManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
        if ("buy_channel".equals(key)) {
            ArrayList listeners;
            synchronized (manager.lock) {
                // The callbacks run on this copy outside the lock, so they can add or remove
                // listeners without a ConcurrentModificationException.
                listeners = (ArrayList) manager.listeners.clone();
            }

            listeners.isEmpty();
            TeldeVexInfo info = manager.loadTeldeVex();
            if (info != null) {
                key = info.teldeVex;
                Iterator iter = listeners.iterator();

                ChannelListener listener;
                while (iter.hasNext()) {
                    listener = (ChannelListener) iter.next();
                    if (listener != null) {
                        listener.onChannel(key);
                    }
                }
            }
        }
    }
}
