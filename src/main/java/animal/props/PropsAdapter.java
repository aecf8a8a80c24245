/*
 * Lists the activity's current props as 48dp thumbnails in a RecyclerView. It reads activity.props
 * on every count and bind instead of keeping its own copy, so changes to that list must be
 * followed by a data change notification.
 */
package animal.props;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.aging.SwitchFunction1;
import app.util2.ViewUtils;

import com.torvitec.video.module.animal.props.AnimalProps;
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class PropsAdapter extends RecyclerView.Adapter {
    public final AnimalPropsCameraVideoActivity activity;

    public PropsAdapter(AnimalPropsCameraVideoActivity animalPropsCameraVideoActivity) {
        super();
        this.activity = animalPropsCameraVideoActivity;
    }

    @Override
    public final int getItemCount() {
        return ((List) activity.props.getValue()).size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        PropViewHolder propViewHolder = (PropViewHolder) baseViewHolder;
        // position indexes the same list that getItemCount sized, so that list must not shrink
        // between the two calls.
        AnimalProps animalProps = (AnimalProps) ((List) this.activity.props.getValue()).get(position);
        AppCompatImageView appCompatImageView = (AppCompatImageView) propViewHolder.thumbnail.getValue();
        // Thumbnails load from the app's bundled assets under props/, addressed by each prop's
        // file name.
        com.bumptech.glide.d_2.P(appCompatImageView, "file:///android_asset/props/" + animalProps.getFileName()).into(appCompatImageView);
        View view = propViewHolder.itemView;
        // The tag records the position this view was last bound to, since holders are reused for
        // other items.
        view.setTag(Integer.valueOf(position));
        ViewUtils.setClickListener(view, new SwitchFunction1(this, position, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131492993, (ViewGroup) null, false);
        // Inflating with a null parent drops the layout's own size, so a fixed square of 48dp,
        // converted to pixels, is set here.
        inflate.setLayoutParams(new RecyclerView.LayoutParams(ViewUtils.dpToPxTruncated(48), ViewUtils.dpToPxTruncated(48)));
        return new PropViewHolder(inflate);
    }
}
