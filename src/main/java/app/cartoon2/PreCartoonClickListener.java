/*
 * Click handler that maps its mode to a stage of PreCartoonFragment: mode 0 calls launchStage(1),
 * mode 1 calls launchStage(2), and any other mode calls launchStage(3).
 */
package app.cartoon2;

import android.view.View;

import com.torvitec.video.module.funcPre.PreCartoonFragment;

public final class PreCartoonClickListener implements View.OnClickListener {
    public final int mode;
    public final PreCartoonFragment fragment;

    public PreCartoonClickListener(PreCartoonFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any value other than 0 or 1, including negatives, falls to the default branch and
        // selects stage 3.
        switch (mode) {
            case 0: {
                this.fragment.launchStage(1);
                break;
            }
            case 1: {
                this.fragment.launchStage(2);
                break;
            }
            default: {
                this.fragment.launchStage(3);
            }
        }
    }
}
