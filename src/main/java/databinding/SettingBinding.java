/*
 * Gives the settings screen typed access to ten views inside its ConstraintLayout root. inflate
 * builds activity_setting and passes it to bind, which finds each id and hands the views to the
 * constructor. Field names do not follow the ids: labelGeneral holds is_rate and containerGeneral
 * holds iv_back.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;
import com.torvitec.video.module.setting.ItemSetting;
import com.torvitec.video.utils.AppCompatRobotoTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

/**
 * The settings screen's binding (layout activity_setting): back, the pro card with its info and
 * button, and the rows history, feedback, terms, privacy, unsubscribe help and manage subscription.
 */
public final class SettingBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final AppCompatRtlImageView containerGeneral;
    public final ItemSetting labelGeneral;
    public final ItemSetting containerCollect;
    public final ItemSetting containerPull;
    public final ItemSetting containerRate;
    public final ItemSetting containerPrivate;
    public final ItemSetting containerAbout;
    public final ConstraintLayout containerPro;
    public final AppCompatRtlImageView btnSub;
    public final AppCompatRobotoTextView tvRemainInfo;

    public SettingBinding(ConstraintLayout container, AppCompatRtlImageView containerGeneral, ItemSetting labelGeneral,
            ItemSetting containerCollect, ItemSetting containerPull, ItemSetting containerRate,
            ItemSetting containerPrivate, ItemSetting containerAbout, ConstraintLayout containerPro,
            AppCompatRtlImageView btnSub, AppCompatRobotoTextView tvRemainInfo) {
        this.container = container;
        this.containerGeneral = containerGeneral;
        this.labelGeneral = labelGeneral;
        this.containerCollect = containerCollect;
        this.containerPull = containerPull;
        this.containerRate = containerRate;
        this.containerPrivate = containerPrivate;
        this.containerAbout = containerAbout;
        this.containerPro = containerPro;
        this.btnSub = btnSub;
        this.tvRemainInfo = tvRemainInfo;
    }

    public static SettingBinding inflate(LayoutInflater inflater) {
        // Uses no parent and no attaching, so the caller must add the returned root to a hierarchy
        // itself.
        return inflate(inflater, null, false);
    }

    public static SettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached. A given parent only supplies layout params until the addView
        // below, which needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds activity_setting; throws a NullPointerException naming the first missing view.
     */
    public static SettingBinding bind(View view) {
        // The position of each id fixes its index in views: views[0] goes to containerGeneral and
        // views[9] to tvRemainInfo. Adding or moving an id means changing the casts below to
        // match.
        int[] ids = {R.id.iv_back, R.id.is_rate, R.id.is_feedback, R.id.is_share, R.id.is_privacy, R.id.is_help,
                R.id.container_about, R.id.rl_purchase, R.id.iv_right, R.id.tv_purchase_info};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // The loop stops at the first absent id, so later ids are not searched and the message
            // names only that one.
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast assumes the found view has the expected class; a view of another type throws
        // ClassCastException here.
        return new SettingBinding((ConstraintLayout) view, (AppCompatRtlImageView) views[0], (ItemSetting) views[1],
                (ItemSetting) views[2], (ItemSetting) views[3], (ItemSetting) views[4], (ItemSetting) views[5],
                (ItemSetting) views[6], (ConstraintLayout) views[7], (AppCompatRtlImageView) views[8],
                (AppCompatRobotoTextView) views[9]);
    }

    @Override
    public final View getRoot() {
        return container;
    }
}
