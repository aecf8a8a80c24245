/*
 * Callback with two behaviours chosen by kind: kind 0 clears the activity's pending file, and any
 * other kind sets it to the activity's output file. Both then start a RefreshResultTask in the
 * activity's lifecycle scope, so the refresh is cancelled along with that lifecycle.
 */
package animal.face.morph;

import androidx.lifecycle.LifecycleKt;

import com.torvitec.video.module.animal.animal_face.AnimalResultActivity;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class ResultResetCallback implements Function0 {
    public final int kind;
    public final AnimalResultActivity activity;

    public ResultResetCallback(AnimalResultActivity animalResultActivity, int i) {
        this.kind = i;
        this.activity = animalResultActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The pending file is updated before the refresh coroutine is launched, so the new
                // value is in place when it starts.
                this.activity.getPendingFile().set(null);
                BuildersKt.launch(LifecycleKt.getCoroutineScope(this.activity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshResultTask(null, this.activity));
                return Unit.INSTANCE;
            default:
                AnimalResultActivity animalResultActivity = this.activity;
                animalResultActivity.getPendingFile().set(animalResultActivity.getOutputFile());
                BuildersKt.launch(LifecycleKt.getCoroutineScope(this.activity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshResultTask(null, this.activity));
                return Unit.INSTANCE;
        }
    }
}
