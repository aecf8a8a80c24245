/*
 * Supplies one of the activity's view-model values on demand, chosen by kind. Kind 0 gives the
 * default factory, kind 1 the view-model store, and any other value the default creation extras.
 * Each call reads the value from the activity at that moment.
 */
package app.cartoon;

import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CartoonViewModelProvider extends Lambda implements Function0 {
    /**
     * Set once at construction. It picks which of the three activity values invoke returns.
     */
    public final int kind;
    public final CartoonTemplateResultActivity activity;

    public CartoonViewModelProvider(CartoonTemplateResultActivity cartoonTemplateResultActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = cartoonTemplateResultActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
