/*
 * Looks up, per placement, an on/off flag and a raw parameter map.
 */
package app.ad.mediation;

import java.util.Map;

public interface AdConfigSource {

    boolean isEnabled(String placement);

    Map loadParams(String placement);
}
