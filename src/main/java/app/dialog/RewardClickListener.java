/*
 * Click handler for the two buttons of an ActionDialogFragment. Each click reports an analytics
 * event named for the choice, with actionKey and category taken from the dialog's BaseOp101Code,
 * then posts a RewardResult and dismisses the dialog. Kind 0 reports "c000_reward_retain" and
 * posts RewardResult(true); any other kind reports "c000_reward_retain_close" and posts false.
 */
package app.dialog;

import analytics.AnalyticsEvent;

import android.view.View;

import com.torvitec.video.module.action.BaseOp101Code;

import app.util2.ViewUtils;

import kotlin.Unit;

public final class RewardClickListener implements View.OnClickListener {
    public final int kind;

    public final ActionDialogFragment dialog;

    public RewardClickListener(ActionDialogFragment actionDialogFragment, int kind) {
        this.kind = kind;
        this.dialog = actionDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AnalyticsEvent analyticsEvent = new AnalyticsEvent();
                // Every string field starts empty and value is "1"; actionKey and category are
                // then overwritten from the action below, and the rest stay empty.
                analyticsEvent.pageName = "";
                analyticsEvent.actionKey = "";
                analyticsEvent.sourceName = "";
                analyticsEvent.extraInfo = "";
                analyticsEvent.category = "";
                analyticsEvent.label = "";
                analyticsEvent.value = "1";
                analyticsEvent.eventName = "c000_reward_retain";
                ActionDialogFragment actionDialogFragment = this.dialog;
                // getAction must not return null, since its stat key and category are read
                // directly.
                BaseOp101Code action = actionDialogFragment.getAction();
                analyticsEvent.actionKey = action.getStatKey();
                analyticsEvent.category = action.getCategory();
                Unit unit = Unit.INSTANCE;
                analyticsEvent.report();
                ViewUtils.postEvent(new RewardResult(true));
                // The dialog is dismissed only after the event is posted, using
                // dismissAllowingStateLoss so that a click after state saving does not throw.
                actionDialogFragment.dismissAllowingStateLoss();
                break;
            default:
                AnalyticsEvent analyticsEvent2 = new AnalyticsEvent();
                analyticsEvent2.pageName = "";
                analyticsEvent2.actionKey = "";
                analyticsEvent2.sourceName = "";
                analyticsEvent2.extraInfo = "";
                analyticsEvent2.category = "";
                analyticsEvent2.label = "";
                analyticsEvent2.value = "1";
                analyticsEvent2.eventName = "c000_reward_retain_close";
                ActionDialogFragment actionDialogFragment2 = this.dialog;
                BaseOp101Code action2 = actionDialogFragment2.getAction();
                analyticsEvent2.actionKey = action2.getStatKey();
                analyticsEvent2.category = action2.getCategory();
                Unit unit2 = Unit.INSTANCE;
                analyticsEvent2.report();
                ViewUtils.postEvent(new RewardResult(false));
                actionDialogFragment2.dismissAllowingStateLoss();
                break;
        }
    }
}
