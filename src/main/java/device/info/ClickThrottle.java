package device.info;

public final class ClickThrottle {
    public static ClickThrottle instance;
    public long lastClickTime;

    /**
     * Lazily created singleton; synchronized so concurrent first calls get one instance.
     */
    public static synchronized ClickThrottle getInstance() {
        if (instance == null) {
            instance = new ClickThrottle();
        }
        return instance;
    }

    // Returns true only when at least 500 ms passed since the previous call
    public boolean allowClick() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < 500L) {
            // A rejected call also resets the timer. Taps every 300 ms therefore keep failing
            // until a 500 ms gap occurs.
            lastClickTime = nowTime;
            return false;
        }
        lastClickTime = nowTime;
        return true;
    }
}
