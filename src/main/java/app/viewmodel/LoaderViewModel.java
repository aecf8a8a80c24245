/*
 * A view model holding a LoaderArray; when cleared, it empties the array's slots and resets its
 * count and dirty flag.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import collection.LoaderArray;

public class LoaderViewModel extends ViewModel {

    /**
     * Shared factory with kind 0, which builds LoaderViewModel.
     */
    public static final ViewModelFactory FACTORY = new ViewModelFactory(0);

    public final LoaderArray loaders = new LoaderArray();

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        LoaderArray loaders = this.loaders;
        if (loaders.size() > 0) {
            loaders.valueAt(0).getClass();
            throw new ClassCastException();
        }
        int count = loaders.count;
        Object[] values = loaders.values;
        // Nulls each used slot so the stored values can be garbage collected, then resets the
        // count.
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        loaders.count = 0;
        loaders.dirty = false;
    }
}
