/*
 * Wraps the GIF editor screen so its preview, frame list, speed controls, buttons and title bar
 * are typed fields. inflate creates the layout without a parent and passes it to bind. bind
 * resolves every child through the private find helper and passes each result straight into the
 * constructor. find throws naming any id it cannot locate, so the first missing child in argument
 * order stops construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.subscribe.binding.IncludeTitleBarBinding;
import com.torvitec.video.R;
import com.torvitec.video.module.gif.GravitySnapRecyclerViewEx;
import com.torvitec.video.utils.AppCompatRtlImageView;

/**
 * Binding of the GIF editor (layout activity_gif_editor, 2131492913): the title bar, the preview
 * with its play button, the frame list with its range marks, the speed seek bar with the slow,
 * normal and fast buttons, the edit, add and delete buttons, and the timeline text.
 */
public final class GifEditorBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout previewContainer;
    public final AppCompatImageView playButton;
    public final AppCompatRtlImageView btnEdit;
    public final AppCompatImageView tvSpeedSlow;
    public final AppCompatImageView tvSpeedFast;
    public final AppCompatImageView previewImage;
    public final AppCompatImageView btnAdd;
    public final AppCompatRtlImageView btnDelete;
    public final AppCompatImageView tvSpeedNormal;
    /**
     * Plain views, kept as View, so no narrowing cast is applied to them.
     */
    public final View rangeStart;
    public final View rangeEnd;
    public final ConstraintLayout frameContainer;
    public final GravitySnapRecyclerViewEx frameList;
    public final AppCompatSeekBar seekBar;
    /**
     * Nested binding of the included top bar, built from the view found under top_bar.
     */
    public final IncludeTitleBarBinding titleBar;
    public final AppCompatTextView timelineText;

    public GifEditorBinding(ConstraintLayout root, ConstraintLayout previewContainer,
            AppCompatImageView playButton, AppCompatRtlImageView btnEdit, AppCompatImageView tvSpeedSlow,
            AppCompatImageView tvSpeedFast, AppCompatImageView previewImage, AppCompatImageView btnAdd,
            AppCompatRtlImageView btnDelete, AppCompatImageView tvSpeedNormal, View rangeStart, View rangeEnd,
            ConstraintLayout frameContainer, GravitySnapRecyclerViewEx frameList, AppCompatSeekBar seekBar,
            IncludeTitleBarBinding titleBar, AppCompatTextView timelineText) {
        this.root = root;
        this.previewContainer = previewContainer;
        this.playButton = playButton;
        this.btnEdit = btnEdit;
        this.tvSpeedSlow = tvSpeedSlow;
        this.tvSpeedFast = tvSpeedFast;
        this.previewImage = previewImage;
        this.btnAdd = btnAdd;
        this.btnDelete = btnDelete;
        this.tvSpeedNormal = tvSpeedNormal;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.frameContainer = frameContainer;
        this.frameList = frameList;
        this.seekBar = seekBar;
        this.titleBar = titleBar;
        this.timelineText = timelineText;
    }

    public static GifEditorBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is inflated detached, and the caller must add getRoot() to its
        // own view hierarchy.
        return bind(inflater.inflate(R.layout.activity_gif_editor, null, false));
    }

    /**
     * T is inferred from where the result is used, so the returned view is cast to the
     * constructor's parameter type at the call site. A view of a different type there throws
     * ClassCastException rather than this method's NullPointerException.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static GifEditorBinding bind(View root) {
        // Java evaluates arguments left to right, so the cast of root to ConstraintLayout runs
        // before any lookup and the children are searched in argument order. If
        // container_gif_editor exists but iv_editor_play does not, for example, iv_editor_play is
        // reported and nothing after it is searched. Each id goes to the parameter in the same
        // position, so the constructor's parameter order decides which field each view lands in.
        return new GifEditorBinding((ConstraintLayout) root, find(root, R.id.container_gif_editor),
                find(root, R.id.iv_editor_play), find(root, R.id.iv_editor_reverse),
                find(root, R.id.iv_editor_speed_down), find(root, R.id.iv_editor_speed_up),
                find(root, R.id.iv_preview), find(root, R.id.iv_play), find(root, R.id.iv_editor_rotate),
                find(root, R.id.iv_editor_volume), find(root, R.id.editor_range_start),
                find(root, R.id.editor_range_end), find(root, R.id.recycler_container),
                find(root, R.id.recycler_view), find(root, R.id.seek_bar),
                IncludeTitleBarBinding.bind(find(root, R.id.top_bar)), find(root, R.id.tv_duration));
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the field named root, which is the ConstraintLayout cast in bind.
        return root;
    }
}
