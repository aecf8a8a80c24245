/*
 * DelegateHandler subclass that hands each received ad delegate, whichever of the five delegate
 * types it is, to HelperUtils.installCallback.
 */
package app.camera2;

import ad.loader.DelegateHandler;

import app.ad.mediation.AdDelegateB;
import app.ad.mediation.AdDelegateC;
import app.ad.mediation.AdDelegateG;
import app.ad.mediation.AdDelegateH;
import app.ad.mediation.AdDelegateM;
import app.helper.HelperUtils;

public final class EventForwarder extends DelegateHandler {

    /**
     * kind and delegate are passed on unchanged; this class keeps no state of its own.
     */
    public EventForwarder(int kind, Object delegate) {
        super(kind, delegate);
    }

    @Override
    public final void onAdDelegateH(AdDelegateH delegate) {
        HelperUtils.installCallback(delegate);
    }

    @Override
    public final void onAdDelegateM(AdDelegateM delegate) {
        HelperUtils.installCallback(delegate);
    }

    @Override
    public final void onAdDelegateB(AdDelegateB delegate) {
        HelperUtils.installCallback(delegate);
    }

    @Override
    public final void onAdDelegateC(AdDelegateC delegate) {
        HelperUtils.installCallback(delegate);
    }

    @Override
    public final void onAdDelegateG(AdDelegateG delegate) {
        HelperUtils.installCallback(delegate);
    }
}
