package math;

/** Small float helpers of the picker wheel. */
public final class MathUtils {
    private MathUtils() {
    }

    /** (a - b) * t + c: with c = b, the value runs from b at t = 0 to a at t = 1. */
    public static float interpolate(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
