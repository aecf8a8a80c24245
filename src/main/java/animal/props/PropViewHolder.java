/*
 * Holds one prop thumbnail item, binding the item view as a CardView with its thumbnail image.
 * Creation fails if the thumbnail child is missing.
 */
package animal.props;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import app.aging.SwitchFunction0;
import app.subscribe.binding.SubscribeNature01Binding;

import com.torvitec.video.R;
import androidx.viewbinding.ViewBindings;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PropViewHolder extends RecyclerView.ViewHolder {
    public final SubscribeNature01Binding binding;
    public final Lazy thumbnail;

    public PropViewHolder(View view) {
        super(view);
        View viewByChildId = ViewBindings.findChildViewById(view, R.id.thumbnail);
        if (viewByChildId == null) {
            // The error names the missing view by resource name, using the same message as the
            // camera screen binding.
            String concat = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.thumbnail));
            throw new NullPointerException(concat);
        }
        this.binding = new SubscribeNature01Binding(0, (AppCompatImageView) viewByChildId, (CardView) view);
        // The thumbnail goes through a Lazy, so SwitchFunction0 runs at most once per holder, on
        // first use.
        this.thumbnail = LazyKt.lazy(new SwitchFunction0(10, this));
    }
}
