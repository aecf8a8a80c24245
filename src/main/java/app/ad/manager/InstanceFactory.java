package app.ad.manager;

import ad.cache.AdManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * kind 0 builds AdCacheManager, and any other kind builds the ad service (ad.cache.AdManager). The
 * zero passed up is the arity.
 */
public final class InstanceFactory extends Lambda implements Function0 {
    public static final InstanceFactory cacheFactory = new InstanceFactory(0, 0);
    public static final InstanceFactory serviceFactory = new InstanceFactory(0, 1);
    public final int kind;

    public InstanceFactory(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new AdCacheManager();
            default:
                return new AdManager();
        }
    }
}
