/*
 * Click handler for the saved-GIF screen whose behaviour depends on kind: kind 0 goes back, and
 * any other kind starts a new round from the album. It reads the activity's current action and
 * builds a fresh action of the matching type. It then opens AlbumActivity with that action, posts
 * a GifSavedEvent and finishes the screen.
 */
package app.gif.ui;

import android.content.Intent;
import android.view.View;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.ClipVideoAction;
import com.torvitec.video.module.action.GifAction;
import com.torvitec.video.module.action.GifPictureAction;
import com.torvitec.video.module.action.GifToGifAction;
import com.torvitec.video.module.action.GifVideoAction;
import com.torvitec.video.module.album.AlbumActivity;
import com.torvitec.video.module.gif.GifSavedActivity;

import app.util2.ViewUtils;

import kotlin.Unit;

public final class GifSavedClickListener implements View.OnClickListener {
    public final int kind;
    public final GifSavedActivity activity;

    public GifSavedClickListener(GifSavedActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GifSavedActivity activity = this.activity;
        switch (kind) {
            case 0:
                int defaultZero = GifSavedActivity.defaultZero;
                activity.onBackPressed();
                break;
            default:
                GifAction videoAction = (GifAction) activity.getExtra().getValue();

                BaseAction action;

                // Video and clip actions both restart as a GifVideoAction, so a ClipVideoAction
                // becomes a new GifVideoAction with mode 1.
                if (videoAction instanceof GifVideoAction || videoAction instanceof ClipVideoAction) {
                    action = new GifVideoAction();
                    action.mode = 1;
                } else if (videoAction instanceof GifToGifAction) {
                    action = new GifToGifAction();
                    action.mode = 1;
                } else if (videoAction instanceof GifPictureAction) {
                    action = new GifPictureAction();
                    action.mode = 100;
                } else {
                    // Any other action falls back to a GifPictureAction with mode 100, the same as
                    // the branch above. This includes null, since instanceof is false for null.
                    action = new GifPictureAction();
                    action.mode = 100;
                }

                Intent intent = new Intent(activity, AlbumActivity.class);
                intent.putExtra("extra_action", action);
                intent.putExtra("extra_result", false);
                Unit unit = Unit.INSTANCE;

                activity.startActivity(intent);
                ViewUtils.postEvent(new gif.GifSavedEvent());
                // finish runs after startActivity, so the album opens and this screen closes.
                activity.finish();
                break;
        }
    }
}
