package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_home_video_pager, one page of the home's top pager holding its nested list.
 * ParentVideoAdapter.createItemBinding looks the views up.
 */
public final class RecordItemNestedBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView list;

    public RecordItemNestedBinding(ConstraintLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
