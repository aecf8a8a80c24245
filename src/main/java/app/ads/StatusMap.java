/*
 * Maps AdPlatform ordinals to switch case numbers: ordinal 1 gives case 1 and every other ordinal
 * gives 0.
 */
package app.ads;

import app.ad.mediation.AdPlatform;

// Ordinal-to-case table used by switches over AdPlatform.
public abstract class StatusMap {
    public static final int[] $SwitchMap$app$ad$mediation$AdPlatform;

    static {
        int[] mapping = new int[AdPlatform.values().length];
        try {
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ad$mediation$AdPlatform = mapping;
    }
}
