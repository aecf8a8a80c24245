/*
 * An AdRequestChain whose loadNext does nothing, so it never starts or advances a step.
 */
package ad.loader;

import app.ad.manager.AdManager;

public final class SingleStepAdRequestChain extends AdRequestChain {

    @Override
    public final void loadNext() {
    }

    public SingleStepAdRequestChain(String str, AdManager adManagerVar) {
        super(str, adManagerVar);
    }
}
