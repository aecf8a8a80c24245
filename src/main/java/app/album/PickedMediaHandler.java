/*
 * Reacts to the permission result for media picked on the album screen and routes the first picked
 * item according to the activity's current action. Gif actions receive the whole picked array. A
 * sticker action starts a coroutine, and constellation and baby-predict actions receive the Uri
 * through onUriSelected. Any other action either opens the crop screen or starts detection and
 * closes the activity. A denial shows a toast or a titled dialog, depending on which permissions
 * are held.
 */
package app.album;

import android.net.Uri;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleKt;

import app.util2.AlarmConfig;
import app.util2.ViewUtils;

import com.torvitec.video.module.action.BabyPredictAction;
import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.ConstellationAction;
import com.torvitec.video.module.action.GifPictureAction;
import com.torvitec.video.module.action.GifToGifAction;
import com.torvitec.video.module.action.GifVideoAction;
import com.torvitec.video.module.action.StickerAction;
import com.torvitec.video.module.album.AlbumActivity;
import com.torvitec.video.module.album.fragment.CropExtra;

import androidx.core.content.ContextCompat;

import app.dialog.TitleDialog;

import kotlinx.coroutines.BuildersKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import media.picture.PictureBean;

import permission.PermissionCallback;

import com.blankj.utilcode.util.UriUtils;
import toast.ToastUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class PickedMediaHandler implements PermissionCallback {
    /**
     * Passed to resolveUri. It also gates the crop screen, which can open only when this is false.
     */
    public final boolean useCrop;
    public final AlbumActivity activity;
    public final PictureBean[] pickers;
    /**
     * Inverted before it is handed to startDetect.
     */
    public final boolean keepSource;

    public PickedMediaHandler(PictureBean[] pickers, AlbumActivity activity, boolean useCrop, boolean keepSource) {
        this.pickers = pickers;
        this.activity = activity;
        this.useCrop = useCrop;
        this.keepSource = keepSource;
    }

    @Override
    public final void onPermissionResult(boolean granted, ArrayList arrayList, List list) {
        int mode = AlbumActivity.DEFAULT_MODE;
        AlbumActivity albumActivity = this.activity;
        if(granted) {
            PictureBean[] pictures = this.pickers;
            // Only the first picked item is resolved, so pickers needs at least one element or
            // this throws. A null Uri ends the call without feedback, and this happens before the
            // gif branch too, even though that branch uses the array rather than the Uri.
            Uri uri = pictures[0].resolveUri(albumActivity.getAction(), this.useCrop);
            if(uri == null) {
                return;
            }
            albumActivity.getAction().getClass();
            // The three gif action types are checked first and take the else branch further down.
            if(!(albumActivity.getAction() instanceof GifVideoAction) && !(albumActivity.getAction() instanceof GifPictureAction) && !(albumActivity.getAction() instanceof GifToGifAction)) {
                albumActivity.getAction().getClass();
                if(albumActivity.getAction() instanceof StickerAction) {
                    // The coroutine runs in the activity's lifecycle scope, so it is cancelled
                    // when that lifecycle is destroyed. The activity is not finished on this path.
                    BuildersKt.launch(LifecycleKt.getCoroutineScope(albumActivity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StickerUploadCoroutine(albumActivity, uri));
                }
                else {
                    albumActivity.getAction().getClass();
                    // The non-short-circuit | evaluates both instanceof checks, but the result is
                    // the same as with ||.
                    if(albumActivity.getAction() instanceof ConstellationAction | albumActivity.getAction() instanceof BabyPredictAction) {
                        // Built with provider kind 4, while the gif branch uses kind 3.
                        AlbumActionProvider provider = new AlbumActionProvider(albumActivity, 4);
                        albumActivity.getAction().onUriSelected(uri, provider);
                    }
                    else {
                        // The crop screen opens only when useCrop is false and the action reports
                        // isPriteTo. The crop result comes back through the activity's result
                        // launcher, and the activity stays open.
                        if(!this.useCrop && albumActivity.getAction().isPriteTo()) {
                            CropExtra cropExtra = new CropExtra(UriUtils.uri2File(uri), albumActivity.getAction().isMultiSelect(), albumActivity.getAction().getSizeLimit(), albumActivity.getAction().isSelectable(), albumActivity.getAction().getScale(), albumActivity.getAction());
                            albumActivity.getResultLauncher().launch(cropExtra);
                        }
                        else {
                            BaseAction action = albumActivity.getAction();
                            // keepSource true passes false here. The activity finishes right after
                            // detection starts.
                            action.startDetect(albumActivity, uri, !this.keepSource);
                            albumActivity.finish();
                        }
                    }
                }
            }
            else {
                AlbumActionProvider provider = new AlbumActionProvider(albumActivity, 3);
                albumActivity.getAction().onActionResult(albumActivity, pictures, provider);
            }
        }
        else {
            String permission = AlarmConfig.primaryPermission();
            // Here the toast needs both permissions granted, since checkSelfPermission returns 0
            // for PERMISSION_GRANTED. Any other combination shows the dialog.
            if((ContextCompat.checkSelfPermission(albumActivity, permission) == 0) && (ContextCompat.checkSelfPermission(albumActivity, AlarmConfig.secondaryPermission()) == 0)) {
                ToastUtils.show(2131820622);
                return;
            }
            FragmentManager manager = albumActivity.getSupportFragmentManager();
            String title = ViewUtils.getAppString(2131821043);
            TitleDialog dialog = new TitleDialog();
            // The title text is stored under the key "title" in the dialog's arguments.
            dialog.setArguments(com.bumptech.glide.d_2.g(new Pair[]{new Pair("title", title)}));
            dialog.showDialog(manager);
        }
    }
}
