/*
 * Handles clicks on the constellation screen, with one instance per button and its type choosing
 * the action. The photo and picker branches each set one gender on the shared action and then open
 * a flow or the picker. The start branch validates the screen's state, resets the gender to male
 * and launches ConstellationStartContinuation on the activity's lifecycle scope. After that,
 * ConstellationResultHandler drives the female photo and the result.
 */
package app.constellation;

import android.view.View;

import androidx.lifecycle.LifecycleKt;

import analytics.AnalyticsEvent;

import com.torvitec.video.module.action.ActionFlow;
import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.ConstellationAction;
import com.torvitec.video.module.action.GenderType;
import com.torvitec.video.module.constellation.ConstellationActivity;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import toast.ToastUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ConstellationClickHandler implements Function1<View, Unit> {

    /**
     * Selects the branch in invoke. 0 and 1 start the photo flow for male and female, 2 and 3 open
     * the picker for male and female, and any other value runs the start branch.
     */
    public final int type;

    public final ConstellationActivity activity;

    public ConstellationClickHandler(ConstellationActivity constellationActivity, int i10) {
        this.type = i10;
        this.activity = constellationActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View obj) {
        ConstellationActivity constellationActivity = this.activity;
        int i10 = this.type;
        View view = (View) obj;
        Unit result = Unit.INSTANCE;
        switch (i10) {
            case 0:
                ConstellationAction constellationAction = constellationActivity.getAction();
                constellationAction.setGender(GenderType.Male.INSTANCE);
                // startFlow receives the action after its gender is set, so the shared action
                // carries the chosen gender into the flow.
                BaseAction.startFlow(constellationAction, constellationActivity, ActionFlow.CslTakenFlow.INSTANCE, 4);
                return result;
            case 1:
                ConstellationAction constellationAction2 = constellationActivity.getAction();
                constellationAction2.setGender(GenderType.Female.INSTANCE);
                BaseAction.startFlow(constellationAction2, constellationActivity, ActionFlow.CslTakenFlow.INSTANCE, 4);
                return result;
            case 2:
                ConstellationAction constellationAction3 = constellationActivity.getAction();
                constellationAction3.setGender(GenderType.Male.INSTANCE);
                // Same pattern as the photo branches, but the activity's picker is shown instead
                // of an action flow.
                constellationActivity.showPicker();
                return result;
            case 3:
                ConstellationAction constellationAction4 = constellationActivity.getAction();
                constellationAction4.setGender(GenderType.Female.INSTANCE);
                constellationActivity.showPicker();
                return result;
            default:
                // Both photos must be chosen first. If either is missing, a toast is shown and
                // nothing is started.
                if (constellationActivity.getFirstPicFile() == null || constellationActivity.getSecondPicFile() == null) {
                    ToastUtils.showToast(2131820798);
                    return result;
                }
                Zodiac zodiac = constellationActivity.getMaleSign();
                Zodiac zodiac2 = Zodiac.UNKNOWN;
                // Either sign still being UNKNOWN blocks the start with a different toast. The
                // photo check runs first, so with no photos only the photo toast appears.
                if (zodiac == zodiac2 || constellationActivity.getFemaleSign() == zodiac2) {
                    ToastUtils.showToast(2131820797);
                    return result;
                }
                constellationActivity.showProgressDialog();
                constellationActivity.startProgress(2131820791, 2131820790);
                // ConstellationResultHandler switches the gender to female after the first
                // success, so this reset is what makes every start begin with the male photo.
                constellationActivity.getAction().setGender(GenderType.Male.INSTANCE);
                // Launched on the lifecycle scope, so the detection is cancelled when the
                // activity's lifecycle is destroyed.
                BuildersKt.launch(LifecycleKt.getCoroutineScope(constellationActivity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConstellationStartContinuation(constellationActivity, null));
                // The loading event starts with every text field empty, then sets status, event
                // name and a feature of "constellation" before reporting.
                AnalyticsEvent analyticsEvent = new AnalyticsEvent();
                analyticsEvent.entrance = "";
                analyticsEvent.position = "";
                analyticsEvent.tab = "";
                analyticsEvent.content = "";
                analyticsEvent.feature = "";
                analyticsEvent.extra = "";
                analyticsEvent.status = "1";
                analyticsEvent.eventName = "f000_loading";
                constellationActivity.getAction().getClass();
                analyticsEvent.feature = "constellation";
                Unit unit = Unit.INSTANCE;
                analyticsEvent.report();
                return result;
        }
    }
}
