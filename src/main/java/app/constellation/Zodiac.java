/*
 * Twelve signs plus UNKNOWN, each holding a name string ID and an icon ID.
 */
package app.constellation;

public enum Zodiac {
    /**
     * Zero IDs mark no resource. The start click rejects UNKNOWN, and the name lookup skips signs
     * whose string ID is 0.
     */
    UNKNOWN(0, 0),
    ARIES(2131820801, 2131230972),
    TAURUS(2131820811, 2131230986),
    GEMINI(2131820804, 2131230976),
    CANCER(2131820802, 2131230974),
    LEO(2131820805, 2131230978),
    VIRGO(2131820812, 2131230987),
    LIBRA(2131820806, 2131230979),
    SCORPIO(2131820810, 2131230982),
    SAGITTARIUS(2131820809, 2131230981),
    CAPRICORNUS(2131820803, 2131230975),
    AQUARIUS(2131820800, 2131230971),
    PISCES(2131820808, 2131230980);


    public final int stringResId;

    public final int iconResId;

    Zodiac(int i10, int i11) {
        this.stringResId = i10;
        this.iconResId = i11;
    }
}
