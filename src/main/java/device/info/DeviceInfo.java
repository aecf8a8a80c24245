/*
 * Reads device and locale facts: advertising id, Android id, country, process name, a persisted
 * device id, UI language and a coarse network label. The advertising id lives in the static
 * cachedAdId. On the main thread a background thread fills it, and on other threads it is fetched
 * inline. fetchAdvertisingId does the actual lookup. getDeviceId saves its first result in shared
 * preferences so every later call returns the same value. getNetworkType takes its context from
 * AppContextHolder instead of a parameter.
 */
package device.info;

import app.AppContextHolder;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

public abstract class DeviceInfo {

    public static boolean initialized;

    public static boolean loadingAdId;

    /** Whether the screen is a tablet's (large layout or bigger), checked once per process. */
    public static boolean tabletChecked;
    public static boolean tablet;
    /**
     * Advertising id shared by getAdvertisingId and InitTask task 0, set only from
     * fetchAdvertisingId results; a null or empty value makes getAdvertisingId look it up again.
     */
    public static String cachedAdId;

    public static String getAdvertisingId(Context context) {
        // A non-empty cached id skips the lookup on any thread.
        if (!TextUtils.isEmpty(DeviceInfo.cachedAdId)) return DeviceInfo.cachedAdId;

        // AdvertisingIdClient may not be called on the main thread, so there the lookup runs on a
        // new thread and this call returns the placeholder; later calls see the id once that
        // thread has stored it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // The application context is captured so the background thread does not hold the
            // caller's context.
            Context appContext = context.getApplicationContext();
            new Thread(() -> DeviceInfo.cachedAdId = fetchAdvertisingId(appContext), "getAdvertisingId").start();
        } else {
            // Off the main thread the lookup runs inline and a non-empty result is returned
            // directly.
            DeviceInfo.cachedAdId = fetchAdvertisingId(context);
            if (!TextUtils.isEmpty(DeviceInfo.cachedAdId)) return DeviceInfo.cachedAdId;
        }
        // Placeholder for the main-thread path and for a null or empty lookup, so callers never
        // get null here.
        return "UNABLE-TO-RETRIEVE";
    }

    /**
     * Reads the secure android_id setting; null for a null context or when the read throws.
     */
    public static String getAndroidId(Context context) {
        try {
            if (context != null)
                return Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static String getCountryCode(Context context) {
        String countryCode = null;
        try {
            // SIM country first, lowercased, e.g. "US" becomes "us"; a missing service or any
            // throwable leaves it null.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) countryCode = tm.getSimCountryIso().toLowerCase();
        } catch (Throwable ignored) {
        }

        // Without a SIM the code is usually empty, so the default locale's country is used, also
        // lowercased.
        if (countryCode == null || countryCode.equals("")) {
            countryCode = Locale.getDefault().getCountry().toLowerCase();
        }

        // Only when both sources are empty is the uppercase "US" returned, unlike the lowercase
        // codes above.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "US";
        }

        return countryCode;
    }

    /**
     * Finds this process's name by matching its own pid in the running-process list; null when
     * nothing matches, the list is null or the query throws.
     */
    public static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
            if (appProcessInfos != null) {
                for (ActivityManager.RunningAppProcessInfo info : appProcessInfos) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDeviceId(Context context) {
        // The id is kept under device_id in the private services_app_machine preferences, so it
        // stays the same across calls and restarts.
        SharedPreferences sharedPreferences = context.getSharedPreferences("services_app_machine", Context.MODE_PRIVATE);
        String deviceId = sharedPreferences.getString("device_id", null);
        // Only a call with no stored value derives one: the Android id, or a random UUID when that
        // is null or empty.
        if (deviceId == null) {
            deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            if (deviceId == null || deviceId.equals("")) {
                deviceId = UUID.randomUUID().toString();
            }
            // apply writes to disk asynchronously; the value is returned at once and later calls
            // read it back from the preferences.
            sharedPreferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    /** The id the server knows the user by: no login exists in the app, so the device's id. */
    public static String getUserId(Context context) {
        return getDeviceId(context);
    }

    public static String getCountry(Context context) {
        return getCountryCode(context);
    }

    /**
     * Blocking lookup used by getAdvertisingId and InitTask; null when the info is null, limit ad
     * tracking is on, or anything throws.
     */
    public static String fetchAdvertisingId(Context context) {
        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (idInfo != null) {
                boolean isLimitAdTrackingEnabled = idInfo.isLimitAdTrackingEnabled();
                new StringBuilder("isLimitAdTrackingEnabled:").append(isLimitAdTrackingEnabled);
                // With limit ad tracking on, the id is withheld and the caller falls back to its
                // placeholder or a null cache.
                if (isLimitAdTrackingEnabled) {
                    return null;
                }
                return idInfo.getId();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static String getLanguage(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
        // Only Chinese gets a region suffix, taken from the first default locale
        // (Locale.getDefault before API 24), e.g. "zh" with country CN gives "zh-CN".
        if ("zh".equals(language)) {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList list = LocaleList.getDefault();
                locale = list.get(0);
            } else {
                //noinspection deprecation
                locale = Locale.getDefault();
            }
            language = new StringBuilder(language).append("-").append(locale.getCountry()).toString();
        }
        return language;
    }

    /**
     * Classifies the connection as typeCode 1 to 8, then maps that code to a label.
     */
    public static String getNetworkType() {
        // Ethernet (network type 9) is checked before the active network
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.getAppContext().getSystemService("connectivity");
        NetworkInfo ethernetInfo;
        NetworkInfo.State state;
        int typeCode;
        // Ethernet wins whenever it is connected or connecting, even if another network is the
        // active one.
        if (connectivityManager != null && (ethernetInfo = connectivityManager.getNetworkInfo(9)) != null
                && (state = ethernetInfo.getState()) != null
                && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
            typeCode = 1;
        } else {
            ConnectivityManager activeManager = (ConnectivityManager) AppContextHolder.getAppContext().getSystemService("connectivity");
            NetworkInfo info;
            if (activeManager == null) {
                info = null;
            } else {
                info = activeManager.getActiveNetworkInfo();
            }
            // No active network, or one reported unavailable, gives typeCode 8, which the mapping
            // below turns into "unknown".
            if (info != null && info.isAvailable()) {
                if (info.getType() == 1) {
                    typeCode = 2;
                } else {
                    int type = info.getType();
                    // Every type other than wifi starts at 7 ("unknown"); only type 0 is refined
                    // by its subtype.
                    typeCode = 7;
                    if (type == 0) {
                        // Subtypes group as the labels show: the first list 2g (6), the second 3g
                        // (5), 13 and 18 4g (4), 20 5g (3); e.g. subtype 13 gives typeCode 4,
                        // ordinal 3, "4g".
                        switch (info.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                            case 16:
                                typeCode = 6;
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                typeCode = 5;
                                break;
                            case 13:
                            case 18:
                                typeCode = 4;
                                break;
                            case 20:
                                typeCode = 3;
                                break;
                            default:
                                {
                                    // Unlisted subtypes are matched by name: TD-SCDMA, WCDMA and
                                    // CDMA2000 count as 3g, and any other name stays "unknown".
                                    String subtypeName = info.getSubtypeName();
                                    if (!subtypeName.equalsIgnoreCase("TD-SCDMA")
                                            && !subtypeName.equalsIgnoreCase("WCDMA")
                                            && !subtypeName.equalsIgnoreCase("CDMA2000")) {
                                        break;
                                    }
                                    typeCode = 5;
                                    break;
                                }
                        }
                    }
                }
            } else {
                typeCode = 8;
            }
        }

        // typeCode 1..8 in order: ethernet, wifi, 5g, 4g, 3g, 2g; any ordinal above 5 maps to "unknown".
        int ordinal = typeCode - 1;
        String networkType;
        switch (ordinal) {
            case 0:
                networkType = "ethernet";
                break;
            case 1:
                networkType = "wifi";
                break;
            case 2:
                networkType = "5g";
                break;
            case 3:
                networkType = "4g";
                break;
            case 4:
                networkType = "3g";
                break;
            case 5:
                networkType = "2g";
                break;
            default:
                networkType = "unknown";
        }

        return networkType;
    }
}
