package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.ad.mediation.ViewAnimatorGroup;

/** Listens to each view animation of a group; the group stops running once one has ended. */
public final class AnimatorGroupListener extends AnimatorListenerAdapter {
    public final ViewAnimatorGroup group;

    public AnimatorGroupListener(ViewAnimatorGroup group) {
        this.group = group;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        group.running = false;
    }
}
