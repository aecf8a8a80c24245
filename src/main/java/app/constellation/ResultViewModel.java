package app.constellation;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * Holds the result items; each instance starts with an empty list.
 */
public final class ResultViewModel extends ViewModel {

    public final ArrayList items = new ArrayList();
}
