package app.constellation;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.ConstellationAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import app.dispatch6.DetectionStarter;
import app.face.ActionProcessor;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import stdlib.NotImplementedError;

public final class ConstellationDetector extends ActionProcessor {
    @Override // app.face.ActionProcessor
    public final Flow createResultFlow() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override // app.face.ActionProcessor
    public final Object detectConstellation(BaseAction baseAction, SimpleDetectExtra simpleDetectExtra, DetectionStarter detectionStarter) {
        Object objM = detect((ConstellationAction) baseAction, simpleDetectExtra, detectionStarter);
        // A suspended detect call must pass COROUTINE_SUSPENDED back unchanged so the caller
        // resumes later. Any completed result is reported as Unit.
        return objM == CoroutineSingletons.COROUTINE_SUSPENDED ? objM : Unit.INSTANCE;
    }
}
