/*
 * Handles clicks on the baby-prediction screen, with one class serving three actions chosen by
 * kind. Kind 0 starts the prediction; 1 and any other value start the photo-taking flow with Male
 * or Female set as the gender. Each branch reads or updates the activity's predict action and
 * gender items, so the activity must have these ready before a click. The start branch requires at
 * least one face with an image and AppFlags enabled, then launches the prediction coroutine in the
 * activity's lifecycle scope for the first male face.
 */
package app.baby.predict;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.torvitec.video.module.action.ActionFlow;
import com.torvitec.video.module.action.BabyPredictAction;
import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.GenderType;
import com.torvitec.video.module.baby.BabyPredictActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import utils.AppFlags;
import toast.ToastUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class BabyPredictClickListener implements Function1 {
    /**
     * Selects the branch in invoke: 0, 1, or anything else.
     */
    public final int kind;
    public final BabyPredictActivity activity;

    public BabyPredictClickListener(BabyPredictActivity babyPredictActivity, int i) {
        this.kind = i;
        this.activity = babyPredictActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        BabyPredictActivity babyPredictActivity = this.activity;
        int kind = this.kind;
        View view = (View) obj;
        switch (kind) {
            case 0:
                List list = babyPredictActivity.getGenderItems();
                ArrayList withoutImage = new ArrayList();
                // The loop stops at the first face that has an image, so withoutImage equals the
                // list size only when no face has one. For example, two faces where the second has
                // an image give 1 against 2. An empty list also matches, so the toast is shown.
                for (Object face : list) {
                    if (((BabyFace) face).getImg() != null) {
                        break;
                    }
                    withoutImage.add(face);
                }
                // no face has an image yet
                if (withoutImage.size() == list.size()) {
                    ToastUtils.show(2131820738);
                } else {
                    if (AppFlags.isEnabled()) {
                        // The gender is set to Male before the search, whether or not a male face
                        // is found.
                        babyPredictActivity.getPredictAction().setGender(GenderType.Male.INSTANCE);
                        Iterator it = list.iterator();
                        Object next;
                        // Finds the first face whose gender type is Male, or null if there is
                        // none; with no male face, nothing is launched.
                        while (true) {
                            if (it.hasNext()) {
                                next = it.next();
                                GenderType genderType = ((BabyFace) next).getGenderType();
                                // getClass() here only forces a NullPointerException if the gender
                                // type is null.
                                genderType.getClass();
                                if (genderType instanceof GenderType.Male) {
                                    break;
                                }
                            } else {
                                next = null;
                                break;
                            }
                        }
                        BabyFace babyFace = (BabyFace) next;
                        if (babyFace != null) {
                            // Launched in the activity's lifecycle scope, so the prediction
                            // coroutine is cancelled when the activity is destroyed.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(babyPredictActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> StartBabyPredictCoroutineKt.startBabyPredictCoroutine(babyPredictActivity, babyFace, c));
                        }
                    } else {
                        // Shown instead of starting the prediction when AppFlags is off.
                        ToastUtils.show(2131821018);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                int i2 = BabyPredictActivity.INIT_MARKER;
                BabyPredictAction predictAction = babyPredictActivity.getPredictAction();
                // The gender is set before startFlow, so the flow starts with Male as the action's
                // gender; the default branch does the same with Female.
                predictAction.setGender(GenderType.Male.INSTANCE);
                BaseAction.startFlow(predictAction, babyPredictActivity, ActionFlow.BabyTakenFlow.INSTANCE, 4);
                return Unit.INSTANCE;
            default:
                int i3 = BabyPredictActivity.INIT_MARKER;
                BabyPredictAction predictAction2 = babyPredictActivity.getPredictAction();
                predictAction2.setGender(GenderType.Female.INSTANCE);
                BaseAction.startFlow(predictAction2, babyPredictActivity, ActionFlow.BabyTakenFlow.INSTANCE, 4);
                return Unit.INSTANCE;
        }
    }
}
