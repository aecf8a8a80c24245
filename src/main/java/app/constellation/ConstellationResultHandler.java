/*
 * Collects detection results for the constellation screen and moves the two-photo process forward.
 * A CartoonSuccess while the action's gender is male switches the gender to female and launches
 * detection of the second photo. A success for female finishes the progress and, one second later,
 * runs ConstellationRunnable. A Failure stops the progress and shows a dialog naming which photo
 * failed; any other value is ignored.
 */
package app.constellation;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleKt;

import util.CameraUtils;

import com.torvitec.video.base.NormalTipsType;
import com.torvitec.video.base.TwoButtonTipsDialog;
import com.torvitec.video.module.action.GenderType;
import com.torvitec.video.module.constellation.ConstellationActivity;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.Continuation;
import databinding.ActivityConstellationBinding;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Pair;
import kotlin.Unit;

import app.result2.CartoonSuccess;
import app.result2.Failure;
import app.album.task.PreviewState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ConstellationResultHandler implements FlowCollector {

    public final ConstellationActivity activity;

    public ConstellationResultHandler(ConstellationActivity constellationActivity) {
        this.activity = constellationActivity;
    }

    @Override // FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Object previewStateA = obj;
        boolean zEquals = previewStateA instanceof CartoonSuccess;
        Unit result2 = Unit.INSTANCE;
        ConstellationActivity constellationActivity = this.activity;
        if (zEquals) {
            int i10 = ConstellationActivity.DEFAULT_CODE;
            GenderType genderType = constellationActivity.getAction().getGender();
            // The male photo is processed first, then the female one.
            if (genderType instanceof GenderType.Male) {
                // Switching the gender before the launch matters: the next success then goes to
                // the finishing branch instead of starting another detection.
                constellationActivity.getAction().setGender(GenderType.Female.INSTANCE);
                BuildersKt.launch(LifecycleKt.getCoroutineScope(constellationActivity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new DetectMainFile(constellationActivity).invoke(scope, cont));
            } else {
                constellationActivity.cancelProgress();
                // Progress is cancelled first, then set to 100, so the bar shows completion before
                // the delayed step runs.
                constellationActivity.updateProgress(100, 2131820791);
                ActivityConstellationBinding constellationBinding = (ActivityConstellationBinding) constellationActivity.binding;
                if (constellationBinding == null) {
                    constellationBinding = null;
                }
                // The 1000 ms delay keeps the full bar on screen for a second before
                // ConstellationRunnable with type 1 runs through the root view's handler.
                constellationBinding.rootView.postDelayed(new ConstellationRunnable(constellationActivity, 1), 1000L);
            }
        } else if (previewStateA instanceof Failure) {
            constellationActivity.cancelProgress();
            constellationActivity.dismissLoading();
            GenderType genderType2 = constellationActivity.getAction().getGender();
            // The gender still names the photo being processed, so the message tells whether the
            // male or the female photo failed.
            String string = constellationActivity.getString(genderType2 instanceof GenderType.Male ? 2131820789 : 2131820788);
            Pair pair = new Pair<>(constellationActivity.getString(2131820795), Boolean.TRUE);
            // The negative button gets an empty label paired with FALSE, while the positive one
            // gets a string resource paired with TRUE.
            Pair pair2 = new Pair<>("", Boolean.FALSE);
            FragmentManager fragmentManager = constellationActivity.getSupportFragmentManager();
            NormalTipsType.OtherTipsDialog tipsType = NormalTipsType.OtherTipsDialog.INSTANCE;
            TwoButtonTipsDialog tipsDialog = new TwoButtonTipsDialog();
            Bundle arguments = CameraUtils.toBundle("title", string, "tvPositive", pair);
            arguments.putSerializable("tvNegative", pair2);
            arguments.putSerializable("type", tipsType);
            // The arguments are set before showDialog, so the dialog can read them when it is
            // created.
            arguments.putBoolean("isExitMode", false);
            tipsDialog.setArguments(arguments);
            tipsDialog.showDialog(fragmentManager);
        }
        return result2;
    }
}
