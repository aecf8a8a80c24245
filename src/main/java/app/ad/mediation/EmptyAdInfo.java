/*
 * An AdUnitInfo whose unit id is always null; ViewAnimatorGroup uses it as a default.
 */
package app.ad.mediation;

public final class EmptyAdInfo implements AdUnitInfo {

    @Override
    public String getAdUnitId() {
        return null;
    }

}
