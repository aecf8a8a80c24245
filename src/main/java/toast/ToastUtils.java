package toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.AppContextHolder;

/**
 * Short and long toasts from any thread, shown on the main thread with the application context.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    /** A short toast with the string resource resId. */
    public static void show(int resId) {
        show(Toast.LENGTH_SHORT, AppContextHolder.getAppContext().getString(resId));
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void show(int duration, CharSequence message) {
        Runnable task = () -> Toast.makeText(AppContextHolder.getAppContext(), message, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
