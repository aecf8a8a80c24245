/*
 * Creates one ConsentManager when the class is first loaded, from AppApplication.instance as it
 * stands then, which may still be null.
 */
package app.startup;

import com.torvitec.video.AppApplication;

import core.ConsentManager;

public abstract class ConsentManagerHolder {
    public static final ConsentManager consentManager;

    static {
        AppApplication appApplication = AppApplication.instance;
        if (appApplication == null) {
            appApplication = null;
        }
        consentManager = new ConsentManager(appApplication);
    }
}
