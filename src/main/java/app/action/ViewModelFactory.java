package app.action;

import androidx.lifecycle.ViewModelStoreOwner;
import app.face.ActionProcessor;

/**
 * Builds an ActionProcessor from the given source. It has one method, so a lambda can implement
 * it.
 */
public interface ViewModelFactory {
   ActionProcessor create(ViewModelStoreOwner source);
}
