/*
 * Runnable that calls back into the result activity on whatever thread runs it: type 0 runs
 * updateUi and any other type runs handleNetworkError.
 */
package app.norbevel;

import com.torvitec.video.module.muscle.AiNorbeVelResultActivity;

public final class ActivityTaskRunnable implements Runnable {
    public final int type;
    public final AiNorbeVelResultActivity activity;

    public ActivityTaskRunnable(AiNorbeVelResultActivity aiNorbeVelResultActivity, int type) {
        this.type = type;
        this.activity = aiNorbeVelResultActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.activity.updateUi();
                break;
            default:
                this.activity.handleNetworkError();
                break;
        }
    }
}
