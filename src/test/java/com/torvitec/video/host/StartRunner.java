/*
 * Records each activity that resumes through an application-wide lifecycle callback, then advances
 * the main looper in 100 ms steps. After each step it opens every pending started intent and draws
 * each activity resumed since the last step into a numbered PNG. The resumed list is the only
 * state shared between the callback and the loop; the loop clears it after each round of
 * screenshots.
 */
package com.torvitec.video.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;

/**
 * The start command (README): does the host's part under Robolectric. It boots the application from the
 * manifest, launches the launcher activity, runs the main looper, starts each activity that the app asks
 * for, prints each one that opens and saves a PNG of its window under target/start/. The app's server calls
 * go to the stand-in server (stubs/server), started here on a free localhost port.
 * Not a test: surefire runs it only when named (-Dtest=StartRunner). -Dstart.seconds sets how long it runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    private final File out = new File("target/start");
    /**
     * Counts saved screenshots across the whole run, so file prefixes keep rising and never
     * repeat.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        out.mkdirs();
        System.out.println("stand-in server: " + StandInServer.start().url());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Filled by onActivityResumed and emptied by the loop after each screenshot round; an
        // activity resumed twice is shot twice.
        List<Activity> resumed = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) {
                System.out.println("opened: " + a.getClass().getName());
                resumed.add(a);
            }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        // Robolectric does not launch anything by itself, so the launcher intent goes through the
        // same start path as later intents.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long seconds = Long.getLong("start.seconds", 10);
        // Each step advances 100 ms of looper time; for example, the default of 10 seconds gives
        // 100 steps.
        for (long step = 0; step < seconds * 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next;
            // Drains every intent queued during this step, including intents queued by activities
            // that setup creates in this same loop.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
            }
            for (Activity a : new ArrayList<>(resumed)) {
                screenshot(a);
            }
            resumed.clear();
        }
    }

    private void start(Intent intent) {
        // Without an explicit component, the intent's text becomes the name; Class.forName then
        // fails and the intent is reported as not in the build.
        String name = intent.getComponent() == null ? String.valueOf(intent) : intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            System.out.println("cannot open " + name + ": not in the build");
            return;
        }
        try {
            // setup drives create, start and resume, so a successful open reaches the lifecycle
            // callback and is screenshotted this step.
            Robolectric.buildActivity(type, intent).setup();
        } catch (RuntimeException e) {
            System.out.println("failed to open " + name + ": " + e);
            e.printStackTrace(System.out);
        }
    }

    private void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that has not been laid out has zero size, and createBitmap rejects zero
        // dimensions, so it is skipped.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third shot of a SplashActivity becomes 03-SplashActivity.png.
        File file = new File(out, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("saved: " + file);
    }
}
