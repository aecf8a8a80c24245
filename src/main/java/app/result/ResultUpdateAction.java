/*
 * One Function1 class serves several callbacks of a result activity, chosen by the type set at
 * construction. Type 0 and the default branch fill an AnalyticsEvent with the current action's
 * category and stat key, then tag it as photo or video for aging results; the default branch also
 * tags animal-face results. Type 1 handles a click that opens the watermark flow for
 * non-subscribers when the A/B switch for scene 7 is on. Types 2 and 3 pass clicks on to the
 * back-press and save handlers, and the second constructor builds a type -1 instance that holds
 * only a data payload.
 */
package app.result;

import holder.BillingHolder;
import android.content.Context;
import android.view.View;

import com.torvitec.video.AppApplication;
import com.torvitec.video.module.action.BaseOp101Code;
import com.torvitec.video.module.aging.AgingResultActivity;
import com.torvitec.video.module.animal.animal_face.AnimalResultActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.AppContextHolder;

import abtest.SceneConfig;

import kotlin.Lazy;

import app.util2.ViewUtils;

import analytics.AnalyticsEvent;

import app.subscribe.data.SubscribeHelper;

public final class ResultUpdateAction implements Function1 {
    public final int type;
    public final BaseResultActivity activity;

    public ResultUpdateAction(BaseResultActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /** The save event's payload: the result to save (a Bitmap, a File or a path). */
    public Object data;

    /** The save event the result page posts to itself (type -1). */
    public ResultUpdateAction(Object data) {
        this(null, -1);
        this.data = data;
    }

    @Override
    public final Object invoke(Object o) {
        String video = "video";
        BaseResultActivity activity = this.activity;
        switch (type) {
            case 0:
                {
                    AnalyticsEvent event = (AnalyticsEvent) o;
                    BaseOp101Code action = activity.action;
                    event.category = action.getCategory();
                    BaseOp101Code currentAction = activity.action;
                    event.statKey = currentAction.getStatKey();
                    if (activity instanceof AgingResultActivity) {
                        // Example: isOriginalSelected() true gives the type "video", false gives
                        // "photo".
                        event.type = !((AgingResultActivity) activity).isOriginalSelected() ? "photo" : video;
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    View view = (View) o;
                    Object instance = SubscribeHelper.Companion;
                    // Subscribers skip everything below; only non-subscribers can reach the
                    // watermark handler.
                    if (!com.bumptech.glide.e_2.o().isSubscribed()) {
                        SubscribeHelper helper = com.bumptech.glide.e_2.o();
                        Lazy lazy = ViewUtils.lazyInstance;
                        AppApplication application = AppApplication.instance;
                        Context context = AppContextHolder.getContext();
                        helper.getClass();
                        // The A/B configuration is parsed through BillingHolder using the app
                        // context; if it is null, config stays null and nothing further happens.
                        abtest.AbTestBean abTest = BillingHolder.get(context).parseAbTest();
                        SceneConfig config = abTest != null ? abTest.findBeanByScene(7) : null;
                        if (config != null) {
                            config.isSceneSwitchOn();
                        }
                        // onWatermarkClick runs only when a scene-7 config exists and its switch
                        // is on.
                        if (config != null && config.isSceneSwitchOn()) {
                            activity.getClass();
                            activity.onWatermarkClick();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    View view = (View) o;
                    // The clicked view is not used; the click only triggers the activity's back
                    // handling.
                    activity.handleBackPress();
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    View view = (View) o;
                    // As with back, the view argument is ignored and the activity's save handler
                    // runs.
                    activity.onSaveClick();
                    return Unit.INSTANCE;
                }
            // Any type other than 0 to 3, including -1, lands here.
            default:
                {
                    AnalyticsEvent event = (AnalyticsEvent) o;
                    BaseOp101Code action = activity.action;
                    event.category = action.getCategory();
                    BaseOp101Code currentAction = activity.action;
                    event.statKey = currentAction.getStatKey();
                    if (activity instanceof AgingResultActivity) {
                        event.type = !((AgingResultActivity) activity).isOriginalSelected() ? "photo" : video;
                    } else if (activity instanceof AnimalResultActivity) {
                        // For animal-face results, a pending play marks the event as "video",
                        // otherwise as "photo".
                        event.type = !((AnimalResultActivity) activity).getPendingPlay() ? "photo" : video;
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
