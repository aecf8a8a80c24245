/*
 * Shows a list of AIStyleAction items as fixed-size tiles. onCreateViewHolder inflates a tile and
 * looks up its five child views, failing fast if one is missing. onBindViewHolder loads each
 * item's output image through Glide, sets its label, and switches the overlay, icon and title
 * color on the item's homeFlag. Clicks from every row go through one shared listener, which reads
 * the row's position from the item view's tag.
 */
package ai.draw.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.torvitec.video.module.action.AIStyleAction;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import androidx.viewbinding.ViewBindings;

import app.subscribe.binding.ViewBindingRoot;

import app.ai.figure.StyleSelectedHandler;

import kotlin.Lazy;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import app.util2.ViewUtils;

public final class StyleAdapter extends ListAdapter {
    public final DialogClickListener itemClickListener = new DialogClickListener(0, this);
    /**
     * Set on the first bind and reused for every later one, serving as both the loading image and
     * the error image.
     */
    public Drawable placeholder;
    public final LifecycleCoroutineScope lifecycleScope;
    public final StyleSelectedHandler styleListener;

    public StyleAdapter(LifecycleCoroutineScope lifecycleScope, StyleSelectedHandler styleListener) {
        // Item identity and content comparison for submitted lists come from this callback, and
        // ListAdapter runs the diff off the main thread.
        super(StyleDiffCallback.INSTANCE);
        this.lifecycleScope = lifecycleScope;
        this.styleListener = styleListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindingViewHolder viewHolder = (BindingViewHolder) holder;
        // Every item in the submitted list must be an AIStyleAction, or this cast throws.
        AIStyleAction styleAction = (AIStyleAction) getCurrentList().get(position);
        if (placeholder == null) {
            placeholder = androidx.camera.core.impl.utils.executor.i_2.e(viewHolder.itemView.getContext(), 2131230850);
        }
        ViewBindingRoot binding = viewHolder.bindings;
        RequestBuilder<Drawable> request = Glide.with(binding.image).load(styleAction.getOutputPath()).placeholder(placeholder).error(placeholder);
        request.into(new StyleImageTarget(this, viewHolder, binding.image));
        Lazy cachedValue = ViewUtils.sharedValue;

        binding.overlay.setVisibility(View.INVISIBLE);
        binding.title.setFocused(true);
        binding.title.setText(styleAction.getLabel());

        // The checkmark shows only for type-one items and is GONE otherwise, so it takes no space
        // in the tile.
        binding.checkmark.setVisibility(styleAction.isTypeOne() ? View.VISIBLE : View.GONE);

        // homeFlag picks the tile style: when true the overlay shows, the selected icon is hidden
        // and the title is black; when false the overlay is hidden and the title is white.
        if (styleAction.homeFlag) {
            binding.selectedIcon.setVisibility(View.INVISIBLE);
            binding.overlay.setVisibility(View.VISIBLE);
            binding.title.setTextColor(Color.BLACK);
        } else {
            binding.selectedIcon.setVisibility(View.VISIBLE);
            binding.overlay.setVisibility(View.INVISIBLE);
            binding.title.setTextColor(Color.WHITE);
        }
        // One listener instance serves all rows, so it tells rows apart by this tag, which is
        // refreshed on every bind and again on each click from the holder's current position.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(v -> {
            // The position captured at bind time can go stale when rows move without a rebind, so
            // the click reads the holder's current position instead.
            int current = viewHolder.getAdapterPosition();
            // NO_POSITION means the holder is being removed or is not yet laid out, so the click
            // is dropped rather than reporting a wrong row.
            if (current == RecyclerView.NO_POSITION) {
                return;
            }
            v.setTag(current);
            itemClickListener.onClick(v);
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the layout root's size, which is why explicit
        // RecyclerView layout params are set below.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492978, null, false);
        // id is updated before each lookup so that, when one fails, the error names the first
        // missing view.
        int id = 2131296711;
        AppCompatImageView checkmark = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131296711);
        if (checkmark != null) {
            id = 2131296735;
            AppCompatRtlImageView selectedIcon = (AppCompatRtlImageView) ViewBindings.findChildViewById(view, 2131296735);
            if (selectedIcon != null) {
                id = 2131296736;
                AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131296736);
                if (image != null) {
                    id = 2131297188;
                    AppCompatRobotoMediumTextView title = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, 2131297188);
                    if (title != null) {
                        id = 2131297255;
                        View overlay = ViewBindings.findChildViewById(view, 2131297255);
                        if (overlay != null) {
                            ViewBindingRoot binding = new ViewBindingRoot((ConstraintLayout) view, checkmark, selectedIcon, image, title, overlay);
                            // Each tile is 100dp wide and 133.33dp tall, a 3:4 ratio, converted to
                            // pixels.
                            view.setLayoutParams(new RecyclerView.LayoutParams(ViewUtils.dpToPx(100), ViewUtils.floatDpToPx(133.33F)));
                            return new BindingViewHolder(binding);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
