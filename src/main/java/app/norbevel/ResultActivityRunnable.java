/*
 * Runnable for the result activity: type 0 runs updateUi, and any other type passes the activity's
 * stub view to its static flipViewSuper.
 */
package app.norbevel;

import com.torvitec.video.module.muscle.AiNorbeVelResultActivity;

public final class ResultActivityRunnable implements Runnable {
    public final int type;
    public final AiNorbeVelResultActivity activity;

    public ResultActivityRunnable(AiNorbeVelResultActivity aiNorbeVelResultActivity, int type) {
        this.type = type;
        this.activity = aiNorbeVelResultActivity;
    }

    @Override
    public final void run() {
        AiNorbeVelResultActivity aiNorbeVelResultActivity = this.activity;
        switch (this.type) {
            case 0:
                int flag = AiNorbeVelResultActivity.DEFAULT_FLAG;
                aiNorbeVelResultActivity.updateUi();
                break;
            default:
                int defaultFlag = AiNorbeVelResultActivity.DEFAULT_FLAG;
                // getStubView is read when the runnable runs, not when it is built.
                AiNorbeVelResultActivity.flipViewSuper(aiNorbeVelResultActivity, aiNorbeVelResultActivity.getStubView());
                break;
        }
    }
}
