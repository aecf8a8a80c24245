/*
 * Click handler for a TitleDialog: kind 0 first opens the system app details settings for this
 * package, then both kinds dismiss the dialog and post an AppOpenCallback event.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util2.ViewUtils;

import com.blankj.utilcode.util.Utils;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;

    public final TitleDialog dialog;

    public SettingsClickListener(TitleDialog titleDialog, int kind) {
        this.kind = kind;
        this.dialog = titleDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Open this app's system settings page when it can be resolved
                String packageName = Utils.getApp().getPackageName();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + packageName));
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required to start an activity from
                // the application context.
                intent.addFlags(268435456);
                // 65536 is MATCH_DEFAULT_ONLY; with no matching activity the intent is skipped,
                // but the dialog still closes and the event is still posted.
                if (Utils.getApp().getPackageManager().queryIntentActivities(intent, 65536).size() > 0) {
                    Utils.getApp().startActivity(intent);
                }
                this.dialog.dismissAllowingStateLoss();
                ViewUtils.postEvent(new AppOpenCallback());
                break;
            default:
                this.dialog.dismissAllowingStateLoss();
                ViewUtils.postEvent(new AppOpenCallback());
                break;
        }
    }
}
