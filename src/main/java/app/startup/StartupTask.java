/*
 * Function0 that runs one launch step for AppApplication chosen by step: step 0 passes
 * "t000_app_launch_time" and an ImageTaskAction to i_2.k, step 1 records "cfg_get" and then passes
 * "t000_time_stamp" with a BranchLambda, and any other step records "all_done". Each step returns
 * Unit.
 */
package app.startup;

import app.aging.BranchLambda;
import app.aging.FeatureRouter;
import app.gif.ui.ImageTaskAction;

import com.torvitec.video.AppApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartupTask implements Function0 {
    public final int step;

    public StartupTask(AppApplication appApplication, int step) {
        this.step = step;
        this.app = appApplication;
    }

    public final AppApplication app;

    @Override
    public final Object invoke() {
        AppApplication app = this.app;
        switch (step) {
            case 0:
                AppApplication appApplication = AppApplication.instance;
                FeatureRouter featureRouter = new FeatureRouter(14);
                androidx.camera.core.impl.utils.executor.i_2.k("t000_app_launch_time", new ImageTaskAction("buychanel", app, featureRouter, 2));
                return Unit.INSTANCE;
            case 1:
                AppApplication.trackLaunchTime(app, "cfg_get");
                androidx.camera.core.impl.utils.executor.i_2.k("t000_time_stamp", (kotlin.jvm.functions.Function1) new BranchLambda(24, app));
                return Unit.INSTANCE;
            // Any step other than 0 or 1, negative values included, lands here.
            default:
                AppApplication.trackLaunchTime(app, "all_done");
                return Unit.INSTANCE;
        }
    }
}
