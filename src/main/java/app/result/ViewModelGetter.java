/*
 * Supplies a piece of the host's ViewModel setup chosen by kind: 0 gives the default factory, 1
 * the ViewModelStore, and any other kind the default creation extras.
 */
package app.result;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelGetter extends Lambda implements Function0
{
    public final int kind;
    public final BaseResultActivity host;

    public ViewModelGetter(final BaseResultActivity host, final int kind) {
        super(0);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.host.getDefaultViewModelProviderFactory();
            case 1:
                return this.host.getViewModelStore();
            // Kind 2 and any unexpected kind both land here.
            default:
                return this.host.getDefaultViewModelCreationExtras();
        }
    }
}
