/*
 * Supplies one of the activity's view-model inputs by kind: 0 returns the default factory, 1 the
 * view model store, and any other value the default creation extras; together these three are what
 * a ViewModelProvider needs.
 */
package app.ai.figure;

import com.torvitec.video.module.ai.figure.AIFigure2Activity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ViewModelSource extends Lambda implements Function0 {
    public final int kind;
    public final AIFigure2Activity activity;

    public ViewModelSource(AIFigure2Activity aIFigure2Activity, int i) {
        super(0);
        this.kind = i;
        this.activity = aIFigure2Activity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        AIFigure2Activity aIFigure2Activity = this.activity;
        switch (i) {
            case 0:
                return aIFigure2Activity.getDefaultViewModelProviderFactory();
            case 1:
                return aIFigure2Activity.getViewModelStore();
            default:
                return aIFigure2Activity.getDefaultViewModelCreationExtras();
        }
    }
}
