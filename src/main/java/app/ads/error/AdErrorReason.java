/*
 * An ad error with a caller message and a stored code. getCode maps that code to a reported
 * number: 0 gives 11, 1 gives 12, 2 gives 10, 3 gives 8, and anything else gives 5.
 */
package app.ads.error;

import app.upload.AdInfo;

public final class AdErrorReason extends AdInfo {
    public final int code;

    public AdErrorReason(String message, int code) {
        super(message);
        this.code = code;
    }

    @Override
    public final int getCode() {
        switch (this.code) {
            case 0:
                return 11;
            case 1:
                return 12;
            case 2:
                return 10;
            case 3:
                return 8;
            default:
                return 5;
        }
    }

    /**
     * Wraps the detail in a fixed "not ad data" message and stores code 1, so getCode reports 12.
     */
    public AdErrorReason(String detail) {
        super("(adt:888888, etp:9, edes:not ad data, odes:" + detail + "})");
        this.code = 1;
    }
}
