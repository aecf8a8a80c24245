package animal.face.morph;

import androidx.lifecycle.LifecycleKt;

import com.torvitec.video.module.animal.animal_face.AnimalResultActivity;

import coroutines.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 clears the pending file, and any other kind sets it to the activity's output file.
 */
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
            // The pending file is updated before the refresh task starts, so the task sees the new
            // value.
            case 0:
                this.activity.pendingFile.set(null);
                CoroutineLauncher.launch(LifecycleKt.getCoroutineScope(this.activity.getLifecycle()), null, new RefreshResultTask(null, this.activity), 3);
                return Unit.INSTANCE;
            default:
                AnimalResultActivity animalResultActivity = this.activity;
                animalResultActivity.pendingFile.set(animalResultActivity.outputFile);
                CoroutineLauncher.launch(LifecycleKt.getCoroutineScope(this.activity.getLifecycle()), null, new RefreshResultTask(null, this.activity), 3);
                return Unit.INSTANCE;
        }
    }
}
