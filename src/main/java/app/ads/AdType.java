/*
 * Placement keys; each constant carries its own name as its key string.
 */
package app.ads;

public enum AdType {
    ab_r("ab_r"), f_ad_d("f_ad_d"), f_ad_c("f_ad_c"), f_ad_time("f_ad_time"), f_ad_q("f_ad_q"),
    f_ad_r("f_ad_r"), f_ad_f("f_ad_f"), f_ad_revenue("f_ad_revenue");

    public final String key;

    AdType(String str) {
        this.key = str;
    }
}
