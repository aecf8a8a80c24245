package com.google.firebase;

import android.content.SharedPreferences;

import app.AppContextHolder;

import com.torvitec.video.R;

/**
 * The app's own helper filed under this name: the base of the player states (told apart by
 * identity), the addresses of the terms and privacy pages and a preference put.
 */
public class b_2 {
    /** The terms of use page. */
    public static String r() {
        return AppContextHolder.getAppContext().getString(R.string.terms_url);
    }

    /** The privacy policy page. */
    public static String s() {
        return AppContextHolder.getAppContext().getString(R.string.privacy_url);
    }

    /**
     * The price shown for productId before the store's product details arrive: none is known
     * then, so the price text stays empty.
     */
    public static String B(String productId) {
        return "";
    }

    /** The price written with two decimals in the way of the given language and country. */
    public static String n(String language, float price, String country) {
        return String.format(new java.util.Locale(language, country), "%.2f", price);
    }

    /** Stores value (a Long, Integer, Boolean, Float or String) under key in prefs. */
    public static void c(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value != null ? value.toString() : null);
        }
        editor.apply();
    }
}
