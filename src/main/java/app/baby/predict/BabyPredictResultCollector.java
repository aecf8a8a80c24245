/*
 * Collects ActionResults for the baby-prediction screen, with kind picking one of two behaviours.
 * Kind 0 takes a successful cartoon result and saves its bitmap to a file. It shows the image in
 * the male or female result slot according to the predict action's gender and stores the file on
 * the first face of that gender. It then switches the visibility of the guide text and femaleId
 * depending on whether every face now has an image. Any other kind ends a prediction: success
 * finishes the progress and schedules a follow-up task, while failure stops progress and shows the
 * exit dialog. Both branches read the activity's binding, and a null binding ends in a
 * NullPointerException.
 */
package app.baby.predict;

import com.torvitec.video.module.action.GenderType;
import com.torvitec.video.module.baby.BabyPredictActivity;
import com.torvitec.video.module.baby.BabyPredictState;
import com.torvitec.video.module.face.viewmodel.AnimationState;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowCollector;

import app.util2.ViewUtils;

import kotlin.Lazy;

import app.result2.Failure;
import app.result2.CartoonSuccess;
import app.result2.ActionResults;

import androidx.viewbinding.ViewBinding;

import databinding.ActivityBabyPredictBinding;

import app.dispatch2.DispatchTask;

public final class BabyPredictResultCollector implements FlowCollector {
    /**
     * 0 selects the per-photo result handling; any other value selects the final prediction
     * handling.
     */
    public final int kind;
    public final BabyPredictActivity activity;

    public BabyPredictResultCollector(BabyPredictActivity babyPredictActivity, int i) {
        this.kind = i;
        this.activity = babyPredictActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation coroutineContinuation) {
        ViewBinding absentBinding = null;
        BabyPredictActivity babyPredictActivity = this.activity;
        switch (this.kind) {
            case 0:
                ActionResults result = (ActionResults) obj;
                // Any result other than CartoonSuccess, including Failure, is ignored in this
                // branch.
                CartoonSuccess cartoonSuccess = result instanceof CartoonSuccess ? (CartoonSuccess) result : null;
                if (cartoonSuccess != null) {
                    Object obj2 = cartoonSuccess.getState();
                    if (obj2 != null) {
                        AnimationState animationState = (AnimationState) obj2;
                        Bitmap bitmap = animationState.getAnimationBmp();
                        File file = ViewUtils.saveBitmapToFile(bitmap);
                        // If the bitmap could not be saved, nothing on screen changes, not even
                        // the result image.
                        if (file != null) {
                            int i = BabyPredictActivity.INIT_MARKER;
                            GenderType genderType = babyPredictActivity.getPredictAction().getGender();
                            genderType.getClass();
                            // The predict action's gender picks the slot: Male fills resultMale,
                            // Female fills resultFemale, and any other type only leads to the
                            // visibility update below.
                            boolean z = genderType instanceof GenderType.Male;
                            List list = babyPredictActivity.getGenderItems();
                            if (z) {
                                ViewBinding bindingHolder = babyPredictActivity.binding;
                                ((ActivityBabyPredictBinding) (bindingHolder == null ? null : bindingHolder)).resultMale.setImageBitmap(bitmap);
                                // Only the first male face receives the file; if there is none,
                                // the image is still shown but not recorded on any face.
                                Iterator it = list.iterator();
                                Object next;
                                while (true) {
                                    if (it.hasNext()) {
                                        next = it.next();
                                        GenderType genderType2 = ((BabyFace) next).getGenderType();
                                        genderType2.getClass();
                                        if (genderType2 instanceof GenderType.Male) {
                                            break;
                                        }
                                    } else {
                                        next = null;
                                        break;
                                    }
                                }
                                BabyFace babyFace = (BabyFace) next;
                                if (babyFace != null) {
                                    babyFace.setImg(file);
                                }
                            } else {
                                GenderType genderType3 = babyPredictActivity.getPredictAction().getGender();
                                genderType3.getClass();
                                if (genderType3 instanceof GenderType.Female) {
                                    ViewBinding bindingHolder2 = babyPredictActivity.binding;
                                    ((ActivityBabyPredictBinding) (bindingHolder2 == null ? null : bindingHolder2)).resultFemale.setImageBitmap(bitmap);
                                    Iterator it2 = list.iterator();
                                    Object next2;
                                    while (true) {
                                        if (it2.hasNext()) {
                                            next2 = it2.next();
                                            GenderType genderType4 = ((BabyFace) next2).getGenderType();
                                            genderType4.getClass();
                                            if (genderType4 instanceof GenderType.Female) {
                                                break;
                                            }
                                        } else {
                                            next2 = null;
                                            break;
                                        }
                                    }
                                    BabyFace babyFace2 = (BabyFace) next2;
                                    if (babyFace2 != null) {
                                        babyFace2.setImg(file);
                                    }
                                }
                            }
                            // This mirrors the click handler's check in reverse: the loop stops at
                            // the first face without an image, so the sizes match only when every
                            // face has one. For example, faces [image, none] give 1 against 2. An
                            // empty list also counts as complete.
                            ArrayList withImage = new ArrayList();
                            for (Object face : list) {
                                if (((BabyFace) face).getImg() == null) {
                                    break;
                                }
                                withImage.add(face);
                            }
                            // every face has an image now
                            if (withImage.size() == list.size()) {
                                ViewBinding bindingHolder3 = babyPredictActivity.binding;
                                View guideView = ((ActivityBabyPredictBinding) (bindingHolder3 == null ? null : bindingHolder3)).tvGuide;
                                Lazy lazyHolder = ViewUtils.lazyHolder;
                                // 4 is View.INVISIBLE, which keeps the guide's layout space; 0 is
                                // View.VISIBLE.
                                guideView.setVisibility(4);
                                ViewBinding bindingHolder4 = babyPredictActivity.binding;
                                ((ActivityBabyPredictBinding) (bindingHolder4 != null ? bindingHolder4 : absentBinding)).femaleId.setVisibility(0);
                            } else {
                                // While any face still lacks an image, the guide is shown again
                                // and femaleId is hidden.
                                ViewBinding bindingHolder5 = babyPredictActivity.binding;
                                View guideView2 = ((ActivityBabyPredictBinding) (bindingHolder5 == null ? null : bindingHolder5)).tvGuide;
                                Lazy lazyHolder2 = ViewUtils.lazyHolder;
                                guideView2.setVisibility(0);
                                ViewBinding bindingHolder6 = babyPredictActivity.binding;
                                ((ActivityBabyPredictBinding) (bindingHolder6 != null ? bindingHolder6 : absentBinding)).femaleId.setVisibility(4);
                            }
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            default:
                // Result types other than CartoonSuccess and Failure fall through unchanged.
                ActionResults result2 = (ActionResults) obj;
                // On success the progress is cancelled and set to 100 with a message, and the
                // follow-up task runs 1000 ms later.
                if (result2 instanceof CartoonSuccess) {
                    babyPredictActivity.cancelProgress();
                    // 100 is passed as the progress value together with a string resource for the
                    // message.
                    babyPredictActivity.updateProgress(100, 2131820791);
                    ViewBinding bindingHolder7 = babyPredictActivity.binding;
                    ((ActivityBabyPredictBinding) (bindingHolder7 != null ? bindingHolder7 : absentBinding)).rootView.postDelayed(new DispatchTask(27, babyPredictActivity, result2), 1000L);
                } else if (result2 instanceof Failure) {
                    // On failure, progress is cancelled first, then postFrameUpdate runs, then the
                    // exit dialog is shown.
                    babyPredictActivity.cancelProgress();
                    babyPredictActivity.postFrameUpdate();
                    babyPredictActivity.showExitDialog();
                    BabyPredictState babyPredictState = (BabyPredictState) ActionResults.valueOr(result2, null);
                    BabyPredictState babyPredictState2 = (BabyPredictState) ActionResults.valueOr(result2, null);
                }
                return Unit.INSTANCE;
        }
    }
}
