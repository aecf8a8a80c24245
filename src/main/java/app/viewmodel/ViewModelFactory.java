/*
 * Creates view models for ViewModelProvider, choosing the type from the kind given at
 * construction: 0 gives LoaderViewModel, any other value gives DefaultViewModel.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import viewmodels.DefaultViewModel;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    public final int kind;

    public ViewModelFactory(int i) {
        this.kind = i;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls) {
        switch (this.kind) {
            case 0:
                return new LoaderViewModel();
            default:
                return new DefaultViewModel();
        }
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls, CreationExtras extras) {
        switch (this.kind) {
            case 0:
                return new LoaderViewModel();
            default:
                return new DefaultViewModel();
        }
    }
}
