/*
 * Keeps one process-wide instance that stores an attribution record as a JSON string under
 * "buy_channel" in the "commerce_buy_channel" preferences. saveTeldeVex builds and commits the
 * record, and loadTeldeVex parses it back into a TeldeVexInfo. The constructor registers a
 * TeldeVexPrefsListener on the same preferences, so each commit of that key makes the listener
 * reload the record and notify the entries in listeners. Access to listeners is guarded by lock.
 */
package teldevex;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import data.DatabaseConfigHelper;

import com.torvitec.video.activity.TeldeVexInfo;
import com.google.android.gms.internal.ads.b_2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeldeVexManager {
    /**
     * Volatile so the double-checked read in getInstance never sees a partly built object.
     */
    public static volatile TeldeVexManager instance;
    public final Context context;
    /**
     * Raw list of ChannelListener entries; TeldeVexPrefsListener clones it under lock before
     * notifying.
     */
    public final ArrayList listeners = new ArrayList(2);
    public SharedPreferences prefs;
    /**
     * Zero-length array used only as a monitor for listeners.
     */
    public final byte[] lock = new byte[0];
    /**
     * Held in a field because SharedPreferences keeps change listeners only weakly, and without
     * this reference the listener could be collected.
     */
    public volatile TeldeVexPrefsListener listener = new TeldeVexPrefsListener(this);

    public static TeldeVexManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TeldeVexManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used, reduced to the application context;
                    // contexts passed on later calls are ignored.
                    instance = new TeldeVexManager(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public TeldeVexManager(Context context) {
        this.context = context;
        prefs = getPrefs(context);
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Returns the cached preferences if set, otherwise opens them in private mode (0) and caches
     * them.
     */
    public final SharedPreferences getPrefs(Context context) {
        if (prefs != null) {
            return prefs;
        } else {
            String name = "commerce_buy_channel";
            prefs = context.getSharedPreferences(name, 0);
            return prefs;
        }
    }

    public final TeldeVexInfo loadTeldeVex() {
        if (prefs == null) {
            prefs = getPrefs(context);
        }

        String text = prefs.getString("buy_channel", null);
        // channelFrom, teldeVex, firstUserType and userType are required, and a missing one
        // returns null. isSuccessCheck defaults to false and campaign to an empty string.
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject json = new JSONObject(text);
                TeldeVexInfo info = new TeldeVexInfo();
                info.channelFrom = json.getString("channelFrom");
                info.teldeVex = json.getString("teldeVex");
                info.firstUserType = json.getString("firstUserType");
                // saveTeldeVex writes userType as a JSON number; getString returns its decimal
                // text, so 3 becomes "3" and parseInt gives 3 back.
                info.userType = Integer.parseInt(json.getString("userType"));
                // parseBoolean is true only for "true" in any case; a missing key yields "" and so
                // false.
                info.successCheck = Boolean.parseBoolean(json.optString("isSuccessCheck"));
                info.campaign = json.optString("campaign");
                json.optString("campaignId");
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public final void saveTeldeVex(int installMode, int campaignType, int userType, DatabaseConfigHelper helper, String teldeVex, String campaign, String campaignId) {
        // Nothing is saved unless installMode, campaignType and userType are all nonzero.
        if (campaignType != 0 && installMode != 0) {
            if (userType == 0) {
                return;
            }

            int parsedType = b_2.a(userType);
            if (helper != null) {
                // helper.owner must be a TeldeVexState, or the cast throws ClassCastException.
                TeldeVexState state = (TeldeVexState) helper.owner;
                // The upload flag is reset and committed synchronously before the upload call that
                // follows.
                state.prefs.edit().putBoolean("apps_flyer_upload", false).commit();
                String type = "" + b_2.a(helper.type);
                String source = (String) helper.source;
                String detail = (String) helper.detail;
                String associated = (String) helper.associatedObj;
                TeldeVexState.uploadAppsFlyer(state, associated, source, type, detail);
                state.prefs.edit().putString("associatedObj", associated).commit();
            }

            String firstUserType = b_2.z(campaignType);
            String channelFrom = b_2.y(installMode);
            // Taken from the cached prefs, so the commit below fires the listener registered in
            // the constructor.
            SharedPreferences.Editor editor = prefs.edit();
            JSONObject data = new JSONObject();

            String json = null;
            try {
                // A null value would drop the key, and the required getString in loadTeldeVex
                // would then fail.
                data.put("teldeVex", teldeVex == null ? "" : teldeVex);
                data.put("channelFrom", channelFrom);
                data.put("firstUserType", firstUserType);
                data.put("userType", parsedType);
                data.put("isSuccessCheck", true);
                data.put("campaign", campaign);
                data.put("campaignId", campaignId);
                // If any put throws, json stays null.
                json = data.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Writing a null string removes the key, so a failed build clears any earlier record.
            // The commit notifies TeldeVexPrefsListener, which reloads the record.
            editor.putString("buy_channel", json).commit();
            b_2.z(campaignType);
            b_2.y(installMode);
        }
    }
}
