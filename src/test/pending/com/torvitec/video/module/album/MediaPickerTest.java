package com.torvitec.video.module.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitec.video.module.action.DefaultAction;
import com.torvitec.video.module.face.SimpleDetectActivity;
import com.torvitec.video.module.face.SimpleDetectExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.album.ui.MediaAdapter;
import app.util2.AlarmConfig;

/**
 * J03 and J18: a card's action opens the picker, which lists the photos in MediaStore, keeps to
 * the action's selection limit and hands the pick to the action (here: the face scan).
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    /** MediaStore's images table, as far as the picker reads it. */
    public static class ImagesProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id INTEGER,"
                    + " bucket_display_name TEXT, date_modified INTEGER, mime_type TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String last = uri.getLastPathSegment();
            if (last != null && last.matches("\\d+")) {
                return db.query("images", projection, "_id=?", new String[]{last}, null, null, null);
            }
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void idle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static List<String> putPhotos(int count) throws Exception {
        Robolectric.setupContentProvider(ImagesProvider.class, MediaStore.AUTHORITY);
        List<String> paths = new ArrayList<>();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera");
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            File photo = new File(dir, "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
            values.put(MediaStore.Images.Media.BUCKET_ID, 7L);
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, 1000L + i);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            paths.add(photo.getAbsolutePath());
        }
        return paths;
    }

    @Test
    public void cardActionOpensPickerWhichHandsOnePickToTheAction() throws Exception {
        List<String> photos = putPhotos(3);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AlarmConfig.permissions());

        // The card's action (an unknown scene gets DefaultAction) opens the picker.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new DefaultAction().launch(home, false);
        idle();
        Intent pickerIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), pickerIntent.getComponent().getClassName());

        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, pickerIntent).setup();
        AlbumActivity picker = controller.get();
        idle();

        // The grid lists the three photos, newest first.
        RecyclerView list = picker.findViewById(com.torvitec.video.R.id.list);
        MediaAdapter adapter = (MediaAdapter) list.getAdapter();
        assertNotNull(adapter);
        assertEquals(3, adapter.getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // The action takes one photo: a second tap moves the selection instead of adding to it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.torvitec.video.R.id.click_area).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.torvitec.video.R.id.click_area).performClick();
        idle();
        assertEquals(1, adapter.countSelected());
        assertEquals(1, picker.getSelected().size());

        // Done hands the pick to the action, which opens the face scan with that photo.
        picker.findViewById(com.torvitec.video.R.id.confirm_button).performClick();
        idle();
        Intent scan = shadowOf(picker).getNextStartedActivity();
        assertEquals(SimpleDetectActivity.class.getName(), scan.getComponent().getClassName());
        SimpleDetectExtra extra = (SimpleDetectExtra) scan.getSerializableExtra("extra_result");
        assertEquals(photos.get(1), extra.getFile().getAbsolutePath());
    }
}
