/*
 * Static table sized by the array that w_2.p(8) returns: index 1 holds 1, index 0 holds 2, and all
 * other indexes hold 0.
 */
package app.camera2;

public abstract class ConvertStatusMap {

    public static final int[] modeMap;

    static {
        int[] a = new int[androidx.camera.camera2.internal.w_2
                .p(8).length];
        try {
            a[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            a[0] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        modeMap = a;
    }
}
