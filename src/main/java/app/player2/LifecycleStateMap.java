/*
 * Builds a table from lifecycle event ordinals to small integers that a switch statement can
 * branch on.
 */
package app.player2;

import androidx.lifecycle.Lifecycle;

// Switch table for lifecycle events: ON_RESUME -> 1, ON_PAUSE -> 2, ON_DESTROY -> 3.
public abstract class LifecycleStateMap {

    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // Sized to every event, so any event without an entry below maps to 0.
        int[] mapping = new int[Lifecycle.Event.values().length];
        try {
            // Each lookup catches NoSuchFieldError, so a constant missing at runtime leaves its
            // slot at 0 instead of failing class loading.
            mapping[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = mapping;
    }

}
