/*
 * Runs one of three UI steps for an AgingTask page, chosen by kind. Kind 0 wires the close and
 * retain buttons to FragmentCallback and sets the close button's visibility from
 * AdConfig.adCloseControl. Kind 1 shows a non-cancelable LightDialog, creating it and keeping it
 * on the fragment the first time. Any other kind reveals the close button and finishes the page
 * unless the state and the retained flag keep it open.
 */
package com.torvitec.video.activity;

import android.app.Dialog;
import android.view.View;

import app.ads.AdConfig;
import app.dialog.LightDialog;
import app.subscribe.binding.AgingBinding;
import app.util2.ViewUtils;

public final class FragmentTask implements Runnable {
    public final AgingTask fragment;
    public final int kind;

    public FragmentTask(AgingTask fragment,  int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AgingTask agingTask = this.fragment;
                ViewUtils.setClickAction(((AgingBinding) agingTask.binding).closeButton, new FragmentCallback(agingTask,  0));
                ViewUtils.setClickAction(((AgingBinding) agingTask.binding).retainButton, new FragmentCallback(agingTask,  1));
                if (((AdConfig) agingTask.adConfigLazy.getValue()).adCloseControl) {
                    ((AgingBinding) agingTask.binding).closeButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((AgingBinding) agingTask.binding).closeButton.setVisibility(View.GONE);
                    return;
                }
            case 1:
                AgingTask agingTask2 = this.fragment;
                // The dialog is stored on the fragment and reused, so repeated kind-1 runs don't
                // stack dialogs; it is shown only when it is neither added nor dismissed.
                LightDialog lightDialog = agingTask2.lightDialog;
                if (lightDialog == null) {
                    lightDialog = new LightDialog();
                    lightDialog.setCancelable(false);
                }
                agingTask2.lightDialog = lightDialog;
                if (!lightDialog.isAdded() && !lightDialog.dismissed) {
                    lightDialog.showDialog(agingTask2.getChildFragmentManager());
                    Dialog dialog = lightDialog.getDialog();
                    if (dialog != null) {
                        // Cancelability is set on the DialogFragment and again on its Dialog once
                        // that exists, so back presses and outside taps don't close it.
                        dialog.setCancelable(false);
                    }
                }
                return;
            default:
                AgingTask agingTask3 = this.fragment;
                ((AgingBinding) agingTask3.binding).closeButton.setVisibility(View.VISIBLE);
                // The page stays open only when state is 5 and retained is false; for example,
                // state 5 with retained true still finishes the page.
                if (agingTask3.state != 5) {
                    agingTask3.finishPage();
                    return;
                } else if (agingTask3.retained) {
                    agingTask3.finishPage();
                    return;
                } else {
                    return;
                }
        }
    }
}
