package com.torvitec.video.module.album.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.torvitec.video.R;
import com.torvitec.video.module.action.DefaultAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** J20: the crop page writes the cropped photo as a JPEG and returns its uri. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void confirmWritesTheCroppedJpegAndReturnsItsUri() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A square crop of at most 64 px, without the face check.
        CropExtra extra = new CropExtra(photo, false, 64, false, 1f, new DefaultAction());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("extra_result", extra);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        idle();

        crop.findViewById(R.id.iv_crop_confirm).performClick();
        idle();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Uri uri = shadowOf(crop).getResultIntent().getParcelableExtra("extra_uri");
        assertNotNull(uri);
        File result = new File(uri.getPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(result)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(64, options.outWidth);
        assertEquals(64, options.outHeight);
    }
}
