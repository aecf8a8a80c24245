/*
 * Two posted steps for the blur overlay of an ActionDialogFragment, chosen by type. Type 0 swaps
 * the blur view's controller for a new one that blurs the activity's content root and draws the
 * window background behind it. It picks RenderEffect blur on API 31 and above and RenderScript
 * blur below that. Any other type only invalidates the blur view, so it redraws with whichever
 * controller is installed.
 */
package app.result;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Lazy;

import L3.AlarmConfig;

import e4.RenderScriptBlur;

import eightbitlab.com.blurview.BlurView;

import app.subscribe.binding.SubUnlockVideoBinding;

import z8.BlurAlgorithm;
import z8.BlurController;
import z8.RenderEffectBlur;

public final class RewardBlurTask implements Runnable {
    public final int type;
    public final ActionDialogFragment fragment;

    public RewardBlurTask(ActionDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ActionDialogFragment fragment = this.fragment;
        switch (type) {
            case 0:
                {
                    // requireActivity and requireContext throw if the fragment is not attached, so
                    // this must run while the dialog is showing.
                    View decorView = fragment.requireActivity().getWindow().getDecorView();
                    Lazy lazy = AlarmConfig.lazyInstance;
                    // RenderEffect blur is available from Android 12 (API 31)
                    BlurAlgorithm algorithm = Build.VERSION.SDK_INT >= 31
                            ? new RenderEffectBlur()
                            : new RenderScriptBlur(fragment.requireContext());
                    BlurView blurView = ((SubUnlockVideoBinding) fragment.binding).blurView;
                    // The content root is the view tree the new controller samples and blurs.
                    ViewGroup root = (ViewGroup) decorView.findViewById(android.R.id.content);
                    // The current controller is destroyed before its replacement is stored in d,
                    // so the old one is released first.
                    blurView.d.destroy();
                    BlurController controller = new BlurController(blurView, root, blurView.e, algorithm);
                    blurView.d = controller;
                    // The decor view's background becomes the controller's backdrop, and the
                    // radius of 15 sets how strong the blur is.
                    controller.background = decorView.getBackground();
                    controller.blurRadius = 15.0F;
                    return;
                }
            // Type 1 is posted with a delay after type 0, so this redraw uses the controller
            // installed earlier.
            default:
                ((SubUnlockVideoBinding) fragment.binding).blurView.invalidate();
                return;
        }
    }
}
