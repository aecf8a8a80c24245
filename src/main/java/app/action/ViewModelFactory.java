package app.action;

import androidx.lifecycle.s0_2;
import app.face.ActionProcessor;

/**
 * Builds an ActionProcessor from the given source. It has one method, so a lambda can implement
 * it.
 */
public interface ViewModelFactory {
   ActionProcessor create(s0_2 source);
}
