/*
 * Holds the views of the face-video tips layout after they are found by id: inflate creates the
 * layout and hands it to bind, bind looks up seven children of the root in a fixed order and stops
 * at the first one absent, and the constructor stores them in final fields. The root must be a
 * LinearLayout and each child must match its cast type, or bind ends with a ClassCastException.
 */
package app.subscribe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;
import com.torvitec.video.module.album.video.VideoDorbeRenTipsView;

/**
 * Binding of layout dialog_fake_video_tips: the face-video upload tips (title, five template
 * pictures and the start button).
 */
public final class FakeVideoTipsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final VideoDorbeRenTipsView tipsView1;
    public final VideoDorbeRenTipsView tipsView2;
    public final VideoDorbeRenTipsView tipsView3;
    public final VideoDorbeRenTipsView tipsView4;
    public final VideoDorbeRenTipsView tipsView5;
    public final TextView btnStart;

    public FakeVideoTipsBinding(LinearLayout root, TextView tvTitle, VideoDorbeRenTipsView tipsView1,
            VideoDorbeRenTipsView tipsView2, VideoDorbeRenTipsView tipsView3, VideoDorbeRenTipsView tipsView4,
            VideoDorbeRenTipsView tipsView5, TextView btnStart) {
        this.rootView = root;
        this.tvTitle = tvTitle;
        this.tipsView1 = tipsView1;
        this.tipsView2 = tipsView2;
        this.tipsView3 = tipsView3;
        this.tipsView4 = tipsView4;
        this.tipsView5 = tipsView5;
        this.btnStart = btnStart;
    }

    /**
     * Inflates against parent without attaching, so the root takes the parent's layout params;
     * addView runs only when asked, and parent must then be non-null.
     */
    public static FakeVideoTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fake_video_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static FakeVideoTipsBinding bind(View view) {
        // Each id's index must match the cast at the same index in the constructor call below: 0
        // is the title, 1 to 5 are the tips views and 6 is the start button. Example: if
        // tips_view_3 is absent, the loop stops at i = 3 and the message names that id.
        int[] ids = {R.id.tv_title, R.id.tips_view_1, R.id.tips_view_2, R.id.tips_view_3, R.id.tips_view_4,
                R.id.tips_view_5, R.id.btn_start};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new FakeVideoTipsBinding((LinearLayout) view, (TextView) views[0], (VideoDorbeRenTipsView) views[1],
                (VideoDorbeRenTipsView) views[2], (VideoDorbeRenTipsView) views[3], (VideoDorbeRenTipsView) views[4],
                (VideoDorbeRenTipsView) views[5], (TextView) views[6]);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
