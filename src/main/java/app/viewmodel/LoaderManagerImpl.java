/*
 * A loader manager tied to a lifecycle owner, whose toString identifies both itself and its host
 * by identity hash.
 */
package app.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import app.data.ComponentHolder;

public final class LoaderManagerImpl extends LoaderManager {

    public final Object host;

    public LoaderManagerImpl(LifecycleOwner lifecycleOwner, ViewModelStore viewModelStore) {
        this.host = lifecycleOwner;
        // Gets or creates the LoaderViewModel in the given store through its FACTORY, so the view
        // model lives in that store.
        LoaderViewModel viewModel = (LoaderViewModel) new ComponentHolder(viewModelStore, LoaderViewModel.FACTORY, 0).get(LoaderViewModel.class);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        Object obj = this.host;
        // An empty simple name, as an anonymous class has, falls back to the full class name after
        // its last '.' (char 46); for example, "com.example.Main$1" becomes "Main$1".
        String simpleName = obj.getClass().getSimpleName();
        if (simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int lastIndexOf = simpleName.lastIndexOf(46);
            if (lastIndexOf > 0) {
                simpleName = simpleName.substring(lastIndexOf + 1);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
        sb.append("}}");
        return sb.toString();
    }
}
