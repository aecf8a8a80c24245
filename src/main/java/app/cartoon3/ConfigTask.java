/*
 * ModuleFetcher whose kind picks the behaviour: kind 0 changes the value u returns, kind 2
 * replaces w with a fixed combined fetch, and every other kind keeps the parent's behaviour.
 */
package app.cartoon3;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ConfigTask extends ModuleFetcher {
    public final int kind;

    public ConfigTask(int i) {
        this.kind = i;
    }

    @Override
    public long u() {
        switch (kind) {
            case 0:
                // 30 minutes in milliseconds, that is 1,800,000.
                return TimeUnit.MINUTES.toMillis(30L);
            default:
                return super.u();
        }
    }

    /**
     * Kind 1 passes the parent block on. Kind 2 ignores str and combines two fixed
     * fetches from a fresh source.
     */
    @Override
    public Flow w(String str) {
        // Kind 0, the kind ProviderLoader uses, reaches the default branch and so behaves like
        // kind 1.
        switch (kind) {
            case 1:
                return super.w(str);
            case 2:
                ModuleFetcher source = new ModuleFetcher();
                return ModuleFetcher.combineActions(source.w("134909"), source.w("134701"), 1);
            default:
                return super.w(str);
        }
    }
}
