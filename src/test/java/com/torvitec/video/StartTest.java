package com.torvitec.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import app.subscribe.binding.ProgressBinding;
import app.subscribe.binding.SplashBinding;
import com.torvitec.video.activity.FSplashBindingInflater;
import com.torvitec.video.activity.SplashBindingInflater;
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

    /** J01 / J05: the splash and the return splash inflate their layouts with the progress bar they animate. */
    @Test
    public void splashScreensInflateWithTheirProgressBar() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        SplashBinding splash = (SplashBinding) SplashBindingInflater.INFLATER.invoke(inflater);
        assertEquals(100, splash.progressBar.getMax());
        ProgressBinding restart = (ProgressBinding) FSplashBindingInflater.inflater.invoke(inflater);
        assertNotNull(restart.progress);
    }
}
