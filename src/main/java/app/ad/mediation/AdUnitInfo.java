package app.ad.mediation;

/**
 * 广告单元是某一平台该广告位的id
 */
public interface AdUnitInfo {
    /**
     * ad unit
     */
    String getAdUnitId();
}
