/*
 * Handles two results for the album screen: a picked content Uri and the outcome of a permission
 * request. A non-null Uri goes to the activity's current action to start detection, and then the
 * activity closes. A denied permission shows either a toast or a titled dialog, depending on which
 * permissions are held at that moment. A granted permission result throws.
 */
package app.album;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.util2.AlarmConfig;
import app.util2.ViewUtils;

import com.torvitec.video.module.album.AlbumActivity;

import compat.PermissionCompat;

import app.dialog.TitleDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import permission.PermissionCallback;

import toast.ToastUtils;

public final class AlbumPickerCallback implements PermissionCallback, ActivityResultCallback {
    public final AlbumActivity activity;

    @Override
    public void onActivityResult(Object obj) {
        int mode = AlbumActivity.DEFAULT_MODE;
        Uri uri = (Uri) obj;
        // A null result starts nothing and leaves the activity open.
        if (uri == null) {
            return;
        }
        AlbumActivity albumActivity = this.activity;
        // false goes in the third argument position of startDetect, where PickedMediaHandler
        // passes the negation of its keepSource flag.
        albumActivity.getAction().startDetect(albumActivity, uri, false);
        albumActivity.finish();
    }
    
    public AlbumPickerCallback(AlbumActivity albumActivity) {
        this.activity = albumActivity;
    }

    @Override
    public void onPermissionResult(boolean z, ArrayList arrayList, List list) {
        int mode = AlbumActivity.DEFAULT_MODE;
        if (!z) {
            String permission = AlarmConfig.primaryPermission();
            FragmentActivity activity = this.activity;
            // The toast appears only when the primary permission is held and the secondary is not.
            // Every other denied combination shows the dialog instead.
            if (PermissionCompat.check(activity, permission) && !PermissionCompat.check(activity, AlarmConfig.secondaryPermission())) {
                ToastUtils.show(2131820626);
                return;
            } else {
                FragmentManager manager = activity.getSupportFragmentManager();
                String appString = ViewUtils.getAppString(2131821043);
                TitleDialog dialog = new TitleDialog();
                dialog.setArguments(com.bumptech.glide.d_2.g(new Pair("title", appString)));
                dialog.showDialog(manager);
                return;
            }
        }
        // Only a true z reaches this line, so a granted permission always ends in an
        // IllegalStateException.
        throw new IllegalStateException("other action isn't implement");
    }
}
