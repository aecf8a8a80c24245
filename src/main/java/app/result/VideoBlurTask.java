/*
 * Installs and refreshes the blur overlay of an EditDialogFragment whose binding is a
 * SubUnlockRewardBinding, with the step chosen by type. Type 0 destroys the blur view's current
 * controller and attaches a new one over the activity's content root, with the window background
 * as backdrop and a radius of 15. It uses RenderEffect blur on API 31 and above and RenderScript
 * blur below that. Any other type only invalidates the blur view to force a redraw.
 */
package app.result;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Lazy;

import L3.AlarmConfig;

import e4.RenderScriptBlur;

import eightbitlab.com.blurview.BlurView;

import app.subscribe.binding.SubUnlockRewardBinding;

import z8.BlurAlgorithm;
import z8.BlurController;
import z8.RenderEffectBlur;

public final class VideoBlurTask implements Runnable {
    public final int type;
    public final EditDialogFragment fragment;

    public VideoBlurTask(EditDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        EditDialogFragment fragment = this.fragment;
        switch (type) {
            case 0:
                {
                    // Both requireActivity and requireContext need the fragment to be attached;
                    // detached fragments make them throw IllegalStateException.
                    View decorView = fragment.requireActivity().getWindow().getDecorView();
                    Lazy lazy = AlarmConfig.lazyInstance;
                    // RenderEffect blur is available from Android 12 (API 31)
                    BlurAlgorithm algorithm = Build.VERSION.SDK_INT >= 31
                            ? new RenderEffectBlur()
                            : new RenderScriptBlur(fragment.requireContext());
                    BlurView blurView = ((SubUnlockRewardBinding) fragment.binding).blurView;
                    ViewGroup root = (ViewGroup) decorView.findViewById(android.R.id.content);
                    // The old controller is destroyed first so it is released before d points at
                    // the replacement.
                    blurView.d.destroy();
                    // The new controller takes the blur view, the root to sample, the blur view's
                    // e value and the chosen algorithm.
                    BlurController controller = new BlurController(blurView, root, blurView.e, algorithm);
                    blurView.d = controller;
                    controller.background = decorView.getBackground();
                    controller.blurRadius = 15.0F;
                    return;
                }
            // Any type other than 0 only requests a redraw and leaves the controller as it is.
            default:
                ((SubUnlockRewardBinding) fragment.binding).blurView.invalidate();
                return;
        }
    }
}
