/*
 * Supplies HistoryActivity's default ViewModel inputs on demand. Selector 0 returns the provider
 * factory, 1 returns the ViewModelStore, and any other value returns the default creation extras.
 * One class therefore serves all three lazy producers through its which field.
 */
package app.history;

import com.torvitec.video.module.setting.HistoryActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class HistoryViewModelSource extends Lambda implements Function0 {
    public final int which;
    public final HistoryActivity activity;

    public HistoryViewModelSource(HistoryActivity activity, int i) {
        super(0);
        this.which = i;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.which) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
