/*
 * Holds the result screen's CSLData list; as a ViewModel, it is kept across configuration changes.
 */
package app.constellation;

import androidx.lifecycle.ViewModel;

import com.torvitec.video.module.constellation.CSLData;
import java.util.ArrayList;

public final class ResultViewModel extends ViewModel {

    public final ArrayList<CSLData> items = new ArrayList<>();
}
