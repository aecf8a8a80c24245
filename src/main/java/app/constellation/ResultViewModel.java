package app.constellation;

import androidx.lifecycle.l0_2;

import java.util.ArrayList;

/**
 * Holds the result items; each instance starts with an empty list.
 */
public final class ResultViewModel extends l0_2 {

    public final ArrayList items = new ArrayList();
}
