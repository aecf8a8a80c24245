/*
 * Zero-argument supplier over a lazily created ViewModelStoreOwner: kind 0 returns the owner's
 * ViewModelStore, and any other kind returns its default CreationExtras. Reading the Lazy creates
 * the owner on the first call.
 */
package app.camera2;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ViewModelSupplier extends Lambda implements Function0 {
    public final int kind;
    /**
     * Declared as Object but always cast back to Lazy, which is the only type the constructor
     * accepts.
     */
    public final Object viewModelLazy;

    public ViewModelSupplier(Lazy viewModelLazy, int kind) {
        super(0);
        this.kind = kind;
        this.viewModelLazy = viewModelLazy;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ((ViewModelStoreOwner) ((Lazy) this.viewModelLazy).getValue()).getViewModelStore();
            default:
                Object extras;
                ViewModelStoreOwner owner = (ViewModelStoreOwner) ((Lazy) this.viewModelLazy).getValue();
                // Owners without a default factory get CreationExtras.Empty instead of null.
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
                        ? (HasDefaultViewModelProviderFactory) owner : null;
                if (factoryOwner != null) {
                    extras = factoryOwner.getDefaultViewModelCreationExtras();
                } else {
                    extras = CreationExtras.Empty.INSTANCE;
                }
                return extras;
        }
    }
}
