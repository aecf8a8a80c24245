package app.funny.cartoon;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.DynamicFaceAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import suspension.CoroutineSingletons;

import app.action.StartPolicy;
import app.dispatch6.DetectionStarter;
import app.face.ActionProcessor;
import app.result2.DefaultScheduler;

import concurrency.CoroutineScope2;

import kotlin.Unit;

import flows.ActionFlow2;
import flows.CollectBlock;
import flows.Flow2;
import flows.FlowUtils;
import flows.StateFlowHolder;

/**
 * Builds uiState from the inherited actions through FlowCollectJob and handles each
 * DynamicFaceAction.
 */
public final class DynamicFaceViewModel extends ActionProcessor {
    public final StateFlowHolder uiState;

    public DynamicFaceViewModel() {
        ActionFlow2 actionFlow = this.actions;
        FlowCollectJob collectJob = new FlowCollectJob(actionFlow, null, this);
        CollectBlock block = new CollectBlock(collectJob);
        CoroutineScope2 scope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
        this.uiState = FlowUtils.stateIn(block, scope, StartPolicy.DEFAULT, dispatcher);
    }

    @Override
    public final void c() {
        super.c();
    }

    @Override
    public final Flow2 getUiState() {
        return this.uiState;
    }

    @Override
    public final Object processAction(BaseAction baseAction, SimpleDetectExtra simpleDetectExtra, DetectionStarter detectionStarter) {
        // The cast means only a DynamicFaceAction may arrive here; any other BaseAction throws
        // ClassCastException.
        Object processed = processDynamicFace((DynamicFaceAction) baseAction, simpleDetectExtra, detectionStarter);
        // A suspension marker is passed straight through; any completed result is reported as
        // Unit.
        if (processed == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return processed;
        }
        return Unit.INSTANCE;
    }
}
