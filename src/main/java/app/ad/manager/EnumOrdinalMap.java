/*
 * Built once when the class initializes. A switch indexes one of these arrays by ordinal() and
 * branches on the case number stored there, where 0 means no matching case.
 */
package app.ad.manager;

import app.ad.mediation.AdType;

// Ordinal-to-case lookup tables for switches over AdType and lifecycle events.
public abstract class EnumOrdinalMap {
    public static final int[] $SwitchMap$app$ad$mediation$AdType;
    public static final int[] $SwitchMap$androidx$lifecycle$t_2;

    static {
        int[] adTypeMap = new int[AdType.values().length];
        // The first five AdType ordinals map to cases 1 to 5 in order. Any later ordinals stay 0,
        // and an AdType with fewer than five constants would throw during initialization.
        adTypeMap[0] = 1;
        adTypeMap[1] = 2;
        adTypeMap[2] = 3;
        adTypeMap[3] = 4;
        adTypeMap[4] = 5;
        $SwitchMap$app$ad$mediation$AdType = adTypeMap;
        int[] lifecycleMap = new int[androidx.lifecycle.Lifecycle.Event.values().length];
        // Only ON_DESTROY gets case 1; every other lifecycle event maps to 0.
        lifecycleMap[androidx.lifecycle.Lifecycle.Event.ON_DESTROY.ordinal()] = 1;
        $SwitchMap$androidx$lifecycle$t_2 = lifecycleMap;
    }
}
