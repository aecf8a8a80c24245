/*
 * Wraps the template result layout so callers get its two stubs and its playback controls as typed
 * fields. bind resolves six ids in a loop, throwing on the first that is not found, and only then
 * casts each found view to its field type.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;

/**
 * Binding of layout activity_video_template_show (the template result, inflated into the result
 * page's stub): the video and image stubs and the playback bar (play button, seek bar, duration).
 */
public final class ActivityTemplateResultBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Both stubs are kept as ViewStub references; this class never inflates them.
     */
    public final ViewStub videoStub;
    public final ViewStub imageStub;
    public final LinearLayout controlBar;
    public final AppCompatImageView playButton;
    public final SeekBar seekBar;
    public final AppCompatTextView tvDuration;

    public ActivityTemplateResultBinding(ConstraintLayout root, ViewStub videoStub, ViewStub imageStub,
            LinearLayout controlBar, AppCompatImageView playButton, SeekBar seekBar, AppCompatTextView tvDuration) {
        this.rootView = root;
        this.videoStub = videoStub;
        this.imageStub = imageStub;
        this.controlBar = controlBar;
        this.playButton = playButton;
        this.seekBar = seekBar;
        this.tvDuration = tvDuration;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static ActivityTemplateResultBinding bind(View view) {
        // Order matters because views[0] to views[5] reach the constructor by position. stub_video
        // becomes videoStub, stub_image imageStub, layout_seek controlBar, iv_play playButton,
        // seek_bar seekBar and tv_duration tvDuration.
        int[] ids = {R.id.stub_video, R.id.stub_image, R.id.layout_seek, R.id.iv_play, R.id.seek_bar, R.id.tv_duration};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The casts run only after every lookup succeeded, so a view of the wrong type surfaces as
        // ClassCastException rather than the missing-view message. For the same reason, the root
        // must be a ConstraintLayout.
        return new ActivityTemplateResultBinding((ConstraintLayout) view, (ViewStub) views[0], (ViewStub) views[1],
                (LinearLayout) views[2], (AppCompatImageView) views[3], (SeekBar) views[4],
                (AppCompatTextView) views[5]);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
