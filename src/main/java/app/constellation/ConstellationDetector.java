package app.constellation;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.ConstellationAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import app.face.ActionProcessor;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

/**
 * The constellation screen's face work: detectAndAnimate takes each picked photo (its state on
 * resultFlow), decodeAndProcess uploads the pair at start (its states on stateFlow).
 */
public final class ConstellationDetector extends ActionProcessor {
    @Override // app.face.ActionProcessor
    public final Flow observeResult() {
        return getResults();
    }

    /** The uploads and failures of decodeAndProcess. */
    public final Flow getStateFlow() {
        return actionFlow;
    }

    @Override // app.face.ActionProcessor
    public final Object process(BaseAction baseAction, SimpleDetectExtra simpleDetectExtra, Continuation continuation) {
        Object objM = decodeAndProcess((ConstellationAction) baseAction, simpleDetectExtra, continuation);
        // A suspended detect call must pass COROUTINE_SUSPENDED back unchanged so the caller
        // resumes later. Any completed result is reported as Unit.
        return objM == CoroutineSingletons.COROUTINE_SUSPENDED ? objM : Unit.INSTANCE;
    }
}
