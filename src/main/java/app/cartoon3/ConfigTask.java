package app.cartoon3;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ConfigTask extends com.bumptech.glide.manager.f_2 {
    public final int kind;

    public ConfigTask(int i) {
        super(21);
        this.kind = i;
    }

    /**
     * Kind 0 refreshes every 30 minutes (1,800,000 ms). Other kinds use the parent interval.
     */
    @Override
    public long u() {
        switch (kind) {
            case 0:
                return TimeUnit.MINUTES.toMillis(30L);
            default:
                return super.u();
        }
    }

    /**
     * Kind 1 wraps the parent block in EventReporter. Kind 2 ignores str and combines two fixed
     * fetches from a fresh source.
     */
    @Override
    public Flow w(String str) {
        switch (kind) {
            case 1:
                return FlowKt.flow(new EventReporter(super.w(str), null));
            case 2:
                com.bumptech.glide.manager.f_2 source = new com.bumptech.glide.manager.f_2(21);
                return FlowKt.combine(source.w("134909"), source.w("134701"), new CombineTransform(4, null, 1));
            default:
                return super.w(str);
        }
    }
}
