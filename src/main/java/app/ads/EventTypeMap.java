/*
 * Fills two lookup arrays at class load, each mapping enum ordinals to small case numbers: one
 * over the app's AdType and one over the mediation AdType. Each array is sized from its enum's
 * values(), and any ordinal not assigned keeps 0. Every store sits in its own try block, so a
 * store that fails with NoSuchFieldError is skipped and the rest still run.
 */
package app.ads;

// Ordinal-to-case tables used by switches over AdType and the mediation AdType.
public abstract class EventTypeMap {
    /**
     * Indexed by AdType ordinal: 3 (f_ad_time) gives 1, 5 (f_ad_r) gives 2 and 6 (f_ad_f) gives 3;
     * the other five ordinals give 0.
     */
    public static final int[] $SwitchMap$app$ads$AdType;

    static {
        // Sized from values(), eight entries, so indices 3, 5 and 6 are in range.
        int[] mapping = new int[AdType.values().length];
        try {
            mapping[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AdType adType = AdType.f_ad_d;
            mapping[5] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AdType adType = AdType.f_ad_d;
            mapping[6] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ads$AdType = mapping;
        // Case numbers 1 to 25 keyed by mediation AdType ordinal. Index 24 requires at least 25 such
        // constants. An out-of-range index is not caught by the NoSuchFieldError handlers, so
        // class initialisation would fail.
        int[] slotMapping = new int[app.ad.mediation.AdType.values().length];
        // Assignments come in runs: ordinals 1, 6, 11, 15, 19 get 1 to 5, then 0, 5, 10, 14, 18,
        // 23 get 6 to 11, and so on. Every ordinal from 0 to 24 receives a distinct case from 1 to
        // 25.
        try {
            slotMapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[6] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[11] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[15] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[19] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[10] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[14] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[18] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[23] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[2] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[7] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[8] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[12] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[16] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[20] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[3] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[9] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[13] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[17] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[21] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[4] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            slotMapping[22] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            // Last store; with exactly 25 constants every slot now holds a non-zero case.
            slotMapping[24] = 25;
        } catch (NoSuchFieldError e) {}
    }
}
