package app.ad.mediation;

import com.at.android.adbase.base.PaidValue;

import java.io.Serializable;

import ad.loader.AdResponse;
import app.upload.AdInfo;

/**
 * Serializable, so every field an implementation holds must also serialize, or writing fails.
 */
public interface AdBaseInfo extends Serializable {

    PaidValue getPaidValue();

    AdType getAdType();

    String getName();

    String getAppId();

    String getPlacement();

    int getPriority();

    boolean isLoaded();

    AdResponse getConfig();

    AdInfo getLoadListener();
}
