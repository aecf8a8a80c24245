package com.torvitec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J01: the manifest's application boots, and the launcher is the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationBootsAndLauncherIsSplash() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AppApplication.instance);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("com.torvitec.video.activity.SplashActivity", launch.getComponent().getClassName());
    }
}
