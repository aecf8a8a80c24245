package app.ads;

/** A named ad placement: the label is the placement name the ad manager is asked about. */
public class AdStatus {
    public final String adUnitId;

    public AdStatus(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
