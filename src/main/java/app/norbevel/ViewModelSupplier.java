/*
 * No-argument supplier that reads one view-model source from the result activity, chosen by type:
 * 0 gives its default factory, 1 its view-model store, and any other type its default creation
 * extras. Each call reads the activity afresh, so no value is cached here.
 */
package app.norbevel;

import com.torvitec.video.module.muscle.AiNorbeVelResultActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ViewModelSupplier extends Lambda implements Function0 {
    public final int type;
    public final AiNorbeVelResultActivity activity;

    public ViewModelSupplier(AiNorbeVelResultActivity aiNorbeVelResultActivity, int type) {
        super(0);
        this.type = type;
        this.activity = aiNorbeVelResultActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
