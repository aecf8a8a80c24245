/*
 * Logs warnings under the tag "LOTTIE" at most once per distinct message. Both methods check and
 * update the shared warnedMessages set on InterstitialCallback, which records every message
 * already logged.
 */
package animation;

import android.util.Log;

import java.util.HashSet;

public abstract class LottieLogger {
    public static final InterstitialCallback guard = new InterstitialCallback();

    public static void ensureInitialized() {
        guard.getClass();
    }

    // Each message is logged only once.
    public static void warnOnceWithCause(String str, Throwable th) {
        guard.getClass();
        HashSet hashSet = InterstitialCallback.warnedMessages;
        // Only the message text is compared, so a repeat that carries a different cause is still
        // dropped.
        if (hashSet.contains(str)) {
            return;
        }
        Log.w("LOTTIE", str, th);
        hashSet.add(str);
    }

    public static void warnOnce(String str) {
        guard.getClass();
        HashSet hashSet = InterstitialCallback.warnedMessages;
        if (hashSet.contains(str)) {
            return;
        }
        Log.w("LOTTIE", str, null);
        hashSet.add(str);
    }
}
