/*
 * Builds an ad error whose message puts together the ad type's code, an error type number and a
 * description, both chosen from a reason between 1 and 12, and then the caller's own text. The
 * code passed last is stored apart from the message and only decides what getCode reports.
 */
package app.ads.error;

import app.ad.mediation.AdType;

import app.upload.AdInfo;

public final class AdErrorDetail extends AdInfo {
    public final int code;

    /**
     * The second argument is the reason that picks the error type and the description. The last
     * argument is used only by getCode.
     */
    public AdErrorDetail(AdType adType, int i, String message, int code) {
        super(buildMessage(adType, i, message));
        this.code = code;
    }

    /**
     * Example: reason 6 with odes "x" gives "(adt:<typeCode>, etp:3, edes:network err, odes:x})".
     * Both switches must cover the same reasons 1 to 12.
     */
    private static String buildMessage(AdType adType, int reason, String odes) {
        String edes;
        StringBuilder sb = new StringBuilder("(adt:");
        sb.append(adType.typeCode);
        sb.append(", etp:");
        // Maps the reason to its reported error type number
        int etp = 1;
        switch (reason) {
            case 1:
                etp = -1;
                break;
            case 2:
                etp = 0;
                break;
            case 3:
            // Reasons 3 and 4 keep the starting value of 1, so their two descriptions share one
            // error type number.
            case 4:
                break;
            case 5:
                etp = 2;
                break;
            case 6:
                etp = 3;
                break;
            case 7:
                etp = 4;
                break;
            case 8:
                etp = 5;
                break;
            case 9:
                etp = 6;
                break;
            case 10:
                etp = 7;
                break;
            case 11:
                etp = 8;
                break;
            case 12:
                etp = 9;
                break;
            default:
                // Any reason outside 1 to 12 throws a NullPointerException, so no error object is
                // created for it.
                throw null;
        }
        sb.append(etp);
        sb.append(", edes:");
        switch (reason) {
            case 1:
                edes = "ad exec";
                break;
            case 2:
                edes = "timeout";
                break;
            case 3:
                edes = "sdk plt loaded err";
                break;
            case 4:
                edes = "sdk plt showed err";
                break;
            case 5:
                edes = "not match err";
                break;
            case 6:
                edes = "network err";
                break;
            case 7:
                edes = "ad param invalid";
                break;
            case 8:
                edes = "not init err";
                break;
            case 9:
                edes = "timeout abandon err";
                break;
            case 10:
                edes = "not enable err";
                break;
            case 11:
                edes = "ad load limit";
                break;
            case 12:
                edes = "not ad data";
                break;
            default:
                throw null;
        }
        sb.append(edes);
        sb.append(", odes:");
        sb.append(odes);
        sb.append("})");
        return sb.toString();
    }

    /**
     * A stored code of 0 reports 3. Every other value, negative ones included, reports 4.
     */
    @Override
    public final int getCode() {
        switch (this.code) {
            case 0:
                return 3;
            default:
                return 4;
        }
    }
}
