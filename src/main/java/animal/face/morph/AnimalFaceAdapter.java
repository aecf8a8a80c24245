/*
 * Shows the animal-face choices as RecyclerView rows built from the gif_item layout.
 * onCreateViewHolder inflates and checks a row. onBindViewHolder styles the row as selected or not
 * by comparing its action with the action of the item at selectedIndex, then sets a title and
 * thumbnail chosen by position and attaches a click handler for that position. ListAdapter manages
 * the list, with AnimalItemDiffCallback deciding item identity.
 */
package animal.face.morph;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvitec.video.R;
import com.torvitec.video.module.gif.BorderMaskView;

import app.subscribe.binding.GifItemBinding;
import app.util2.ViewUtils;

import kotlin.Lazy;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;
import java.util.List;

public final class AnimalFaceAdapter extends ListAdapter {
    /**
     * Item-click target; a ResultClickListener of non-zero kind hands the AnimalFaceItem to the
     * activity's onItemClick.
     */
    public final ResultClickListener clickListener;
    /**
     * Position of the highlighted item; it must stay within the current list, because every bind
     * reads the item at this index.
     */
    public int selectedIndex;

    public AnimalFaceAdapter(ResultClickListener resultClickListener) {
        super(AnimalItemDiffCallback.INSTANCE);
        this.clickListener = resultClickListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        AnimalFaceViewHolder animalFaceViewHolder = (AnimalFaceViewHolder) baseViewHolder;
        List listDiffer = getCurrentList();
        // Highlighting goes by action match, not by position, so every row whose action ID and sub
        // ID equal the selected item's is drawn as selected.
        if (((AnimalFaceItem) listDiffer.get(i)).isSameAction(((AnimalFaceItem) listDiffer.get(this.selectedIndex)).action)) {
            View view = animalFaceViewHolder.binding.gifMask;
            Lazy lazy = ViewUtils.lazyValue;
            view.setVisibility(View.VISIBLE);
            animalFaceViewHolder.binding.title.setAlpha(1.0f);
            animalFaceViewHolder.binding.image.setAlpha(1.0f);
            AppCompatTextView appCompatTextView = animalFaceViewHolder.binding.title;
            // The gradient runs across the measured text width and the view height; before layout
            // the height is 0.
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, appCompatTextView.getPaint().measureText(appCompatTextView.getText().toString()), (float) appCompatTextView.getHeight(), Color.parseColor("#2BF0FF"), Color.parseColor("#FFEB39"), Shader.TileMode.CLAMP);
            appCompatTextView.getPaint().setShader(linearGradient);
            appCompatTextView.invalidate();
        } else {
            animalFaceViewHolder.binding.title.setAlpha(0.6f);
            animalFaceViewHolder.binding.image.setAlpha(0.6f);
            View view2 = animalFaceViewHolder.binding.gifMask;
            Lazy lazy2 = ViewUtils.lazyValue;
            view2.setVisibility(View.GONE);
            // Rows are recycled, so the selected-state shader has to be cleared here or a reused
            // row would keep the gradient.
            animalFaceViewHolder.binding.title.getPaint().setShader(null);
        }
        // Titles depend only on position: 0 gives boy_type3, 1 gives boy_type2 and every later
        // position gives boy_type1; the thumbnail below follows the same mapping with
        // busy_type3_thumb, busy_type2_thumb and busy_type1_thumb.
        animalFaceViewHolder.binding.title.setText(i != 0 ? i != 1 ? ViewUtils.getAppString(R.string.boy_type1) : ViewUtils.getAppString(R.string.boy_type2) : ViewUtils.getAppString(R.string.boy_type3));
        com.bumptech.glide.d_2.P(animalFaceViewHolder.binding.image, Integer.valueOf(i != 0 ? i != 1 ? R.mipmap.busy_type1_thumb : R.mipmap.busy_type2_thumb : R.mipmap.busy_type3_thumb)).into(animalFaceViewHolder.binding.image);
        IndexedClickListener indexedClickListener = new IndexedClickListener(this, i, 1);
        ViewUtils.setOnClick(animalFaceViewHolder.itemView, indexedClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; i2 tracks
        // the ID being checked so the exception names the missing child.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gif_item, viewGroup, false);
        int i2 = R.id.gif_mask;
        BorderMaskView borderMaskView = (BorderMaskView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.gif_mask);
        if (borderMaskView != null) {
            i2 = R.id.image;
            AppCompatImageView appCompatImageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.image);
            if (appCompatImageView != null) {
                i2 = R.id.title;
                AppCompatTextView appCompatTextView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.title);
                if (appCompatTextView != null) {
                    return new AnimalFaceViewHolder(new GifItemBinding((ConstraintLayout) inflate, borderMaskView, appCompatImageView, appCompatTextView, 1));
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
