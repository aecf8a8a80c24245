/*
 * Handles events of a TemplateDetailsActivity as one Function1 chosen by kind. Kind 0 restarts the
 * activity's action flow and makes the loading container clickable, and kind 1 closes the
 * activity. Kind 2 handles the use-template click, and any other kind shows a frame from the
 * action's extra data when the video isn't ready to play. The use-template path checks, in order:
 * a download in progress, the ad gate, VIP status, an app flag, a stored permission and whether
 * the file is already on disk. It then uses the template, shows an error toast or opens a
 * FileSizeDialogFragment.
 */
package com.torvitec.video.activity;

import android.os.Bundle;
import android.view.View;

import app.ads.AdManager;
import app.dialog.AllowType;
import app.dialog.FileSizeDialogFragment;
import utils.AppFlags;
import app.file.FileUtils;
import toast.ToastUtils;
import com.torvitec.exoplayer.player.ExoVideoTextureView;
import com.torvitec.video.R;
import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.utils.OverScrollRecyclerView;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TemplateDetailsCallback implements Function1 {
    public final TemplateDetailsActivity activity;
    public final int kind;

    public TemplateDetailsCallback(TemplateDetailsActivity templateDetailsActivity, int kind) {
        this.kind = kind;
        this.activity = templateDetailsActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0:
                WeakReference it = (WeakReference) p;
                TemplateDetailsActivity detailsActivity = this.activity;
                BaseAction it2 = detailsActivity.action;
                if (it2 != null) {
                    BaseAction.startFlow(it2, detailsActivity, null, 6);
                }
                // A clickable view consumes taps, so the loading container stops them from
                // reaching the views beneath it.
                this.activity.getLoadingContainer().setClickable(true);
                return Unit.INSTANCE;
            case 1:
                View it3 = (View) p;
                TemplateDetailsActivity detailsActivity2 = this.activity;
                detailsActivity2.finish();
                return Unit.INSTANCE;
            case 2:
                View it4 = (View) p;
                TemplateDetailsActivity detailsActivity3 = this.activity;
                View view = detailsActivity3.containerLayout;
                // A template counts as VIP when containerLayout exists and is visible; a null
                // layout means not VIP.
                boolean isVip = view != null ? view.getVisibility() == View.VISIBLE : false;
                // The click is ignored while the recycler is still downloading data.
                if (((OverScrollRecyclerView) detailsActivity3.getTemplateRecycler()).isDownloadingData) {
                    return Unit.INSTANCE;
                }
                // The first group runs when the "use temp insert" slot is off or d_2.N() is true,
                // and it passes false to useTemplate. The second group passes true and adds
                // allowType AD to its dialog; otherwise the two groups make the same checks.
                if (!AdManager.instance.isEnabled("use temp insert") || com.bumptech.glide.d_2.N()) {
                    // A VIP template with AppFlags disabled only shows an error toast.
                    if (isVip && !AppFlags.isEnabled()) {
                        ToastUtils.show(R.string.reponse_error);
                        return Unit.INSTANCE;
                    } else if (isVip && !MMKV.mmkvWithID("sp_common").decodeBool("is_allowed_template_use", false)) {
                        BaseAction it5 = detailsActivity3.action;
                        if (it5 != null && it5.isRemote()) {
                            BaseAction it6 = detailsActivity3.action;
                            // A remote template whose file already exists in its download
                            // directory under its file name is used at once, with no dialog.
                            if (it6 != null && FileUtils.isFileExists(new File(it6.getDownloadDir(), it6.getFileName()))) {
                                detailsActivity3.useTemplate(false);
                                return Unit.INSTANCE;
                            }
                        }
                        BaseAction action2 = detailsActivity3.action;
                        // With no action, the click does nothing more.
                        if (action2 != null) {
                            FileSizeDialogFragment fragment2 = new FileSizeDialogFragment();
                            Bundle args2 = new Bundle();
                            String str2 = action2.getSizeLabel();
                            // allowSize is added only when the action has a size label.
                            if (str2 != null) {
                                args2.putString("allowSize", str2);
                            }
                            fragment2.setArguments(args2);
                            fragment2.showDialog(detailsActivity3.getSupportFragmentManager());
                        }
                        return Unit.INSTANCE;
                    } else {
                        detailsActivity3.useTemplate(false);
                        return Unit.INSTANCE;
                    }
                } else if (isVip && !AppFlags.isEnabled()) {
                    ToastUtils.show(R.string.reponse_error);
                    return Unit.INSTANCE;
                } else if (isVip && !MMKV.mmkvWithID("sp_common").decodeBool("is_allowed_template_use", false)) {
                    BaseAction it7 = detailsActivity3.action;
                    if (it7 != null && it7.isRemote()) {
                        BaseAction it9 = detailsActivity3.action;
                        if (it9 != null && FileUtils.isFileExists(new File(it9.getDownloadDir(), it9.getFileName()))) {
                            detailsActivity3.useTemplate(true);
                            return Unit.INSTANCE;
                        }
                    }
                    BaseAction action3 = detailsActivity3.action;
                    if (action3 != null) {
                        FileSizeDialogFragment fragment4 = new FileSizeDialogFragment();
                        Bundle args4 = new Bundle();
                        // Unlike the dialog in the first group, this dialog's arguments also carry
                        // allowType AD.
                        args4.putSerializable("allowType", AllowType.AD);
                        String str4 = action3.getSizeLabel();
                        if (str4 != null) {
                            args4.putString("allowSize", str4);
                        }
                        fragment4.setArguments(args4);
                        fragment4.showDialog(detailsActivity3.getSupportFragmentManager());
                    }
                    return Unit.INSTANCE;
                } else {
                    // Non-VIP templates, and VIP ones already allowed, go straight to useTemplate.
                    detailsActivity3.useTemplate(true);
                    return Unit.INSTANCE;
                }
            default:
                View it10 = (View) p;
                ExoVideoTextureView exoVideoTextureView = this.activity.videoView;
                // The fallback frame is shown only for a video view that exists and isn't ready;
                // with a null video view, nothing is shown.
                if (exoVideoTextureView != null && !exoVideoTextureView.isPlaybackReady()) {
                    BaseAction it11 = this.activity.action;
                    if (it11 != null) {
                        Object extraData = it11.extraData;
                        if (extraData != null) {
                            this.activity.showFrame(extraData, 2);
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
