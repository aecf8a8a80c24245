package app.startup;

import com.torvitec.video.AppApplication;

import privacy.CaptureResult;

public abstract class ConsentManagerHolder {
    public static final CaptureResult consentManager;

    static {
        // Built once at class load from whatever application instance exists at that moment,
        // possibly null.
        AppApplication appApplication = AppApplication.instance;
        if (appApplication == null) {
            appApplication = null;
        }
        consentManager = new CaptureResult(appApplication);
    }
}
