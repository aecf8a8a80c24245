package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torvitec.video.activity.SaveTemplateVideoBindingInflater;
import com.torvitec.video.utils.AppCompatRtlImageView;

/**
 * The layout activity_save_template_video of SaveVideoSuccessActivity (made by
 * SaveTemplateVideoBindingInflater): the saved image (btnSave), the close button (btnFinish), the
 * play/pause toggle (btnClose), the list of more effects (recycler), the title and the stub that
 * holds the video player (viewStubSaveVideo).
 */
public final class SaveTemplateVideoBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final AppCompatImageView btnSave;
    public final AppCompatImageView btnFinish;
    public final AppCompatRtlImageView btnClose;
    public final RecyclerView recycler;
    public final AppCompatTextView tvTitle;
    public final ViewStub viewStubSaveVideo;

    public SaveTemplateVideoBinding(ConstraintLayout root, AppCompatImageView backImage, AppCompatImageView btnAction,
            AppCompatRtlImageView imgRight, RecyclerView rvList, AppCompatTextView tvTitle, ViewStub menu) {
        this.container = root;
        this.btnSave = backImage;
        this.btnFinish = btnAction;
        this.btnClose = imgRight;
        this.recycler = rvList;
        this.tvTitle = tvTitle;
        this.viewStubSaveVideo = menu;
    }

    public static SaveTemplateVideoBinding inflate(LayoutInflater inflater) {
        return (SaveTemplateVideoBinding) SaveTemplateVideoBindingInflater.inflater.invoke(inflater);
    }

    @Override
    public final View getRoot() {
        return container;
    }
}
