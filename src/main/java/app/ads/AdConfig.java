/*
 * Serializable value holding one placement's name and three flags, filled in by
 * AdManager.getAdConfig.
 */
package app.ads;

import java.io.Serializable;

public final class AdConfig implements Serializable {
    public final String name;
    /**
     * True when that placement's parameter map had no entries.
     */
    public final boolean empty;
    public final boolean adCloseControl;
    public final boolean firstOpen;

    public AdConfig(String str, boolean empty, boolean adCloseControl, boolean firstOpen) {
        this.name = str;
        this.empty = empty;
        this.adCloseControl = adCloseControl;
        this.firstOpen = firstOpen;
    }

}
