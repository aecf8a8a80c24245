/*
 * Maps each ad platform to a fixed integer code; code order differs from ordinal.
 */
package app.ad.mediation;

/**
 * define ad platform
 */
public enum AdPlatform {
    No(0),
    AdMob(2),
    /**
     * FB is declared after AdMob but has code 1, so ordinal() and code never match here.
     */
    FB(1),
    Mopub(3),
    AL(4),
    BD(63),
    GDT(62);
    public final int code;

    AdPlatform(int code) {
        this.code = code;
    }
}
