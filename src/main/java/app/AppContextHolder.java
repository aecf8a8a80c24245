package app;

import android.app.Application;
import android.content.Context;

import com.torvitec.video.AppApplication;

/**
 * The application context, for code that has no context of its own. The application object sets
 * AppApplication.instance in onCreate; before that these getters fail.
 */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Application getApplication() {
        return AppApplication.instance;
    }

    public static Context getAppContext() {
        return getApplication().getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context appContext() {
        return getAppContext();
    }

    public static Context context() {
        return getAppContext();
    }

    /** Stores a string in the app's preferences; a null context uses the application's. */
    public static void putString(Context context, String key, String value) {
        Context ctx = context != null ? context : getAppContext();
        ctx.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Reads a string putString stored; a null context uses the application's. */
    public static String getString(Context context, String key, String defaultValue) {
        Context ctx = context != null ? context : getAppContext();
        return ctx.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
