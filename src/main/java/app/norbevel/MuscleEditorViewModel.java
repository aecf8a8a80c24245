package app.norbevel;

import app.action.ActionFactory;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.AiNorbeVelAction;
import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import app.dispatch6.DetectionStarter;

import flow.BlockFlow;
import flow.CollectBlock;
import flow.Flow2;
import flow.FlowUtils;
import flow.StateFlowHolder;

import intrinsics.CoroutineSingletons;

import app.face.ActionProcessor;

import app.result2.ActionResults;
import app.result2.DefaultScheduler;

import kotlin.Unit;

public final class MuscleEditorViewModel extends ActionProcessor {
    public final CollectBlock stateFlow = FlowUtils.createState(DefaultScheduler.INSTANCE);
    public final StateFlowHolder uiState;

    public MuscleEditorViewModel() {
        // uiState starts at IDLE. The action flow passes through both wrappers before stateIn
        // shares it in the view model's scope.
        this.uiState = FlowUtils.stateIn(new BlockFlow(new FullScreenCallback(new BlockFlow(new AppOpenFullScreenListener(actionFlow, null, this)), null, this)), ViewModelKt.getViewModelScope(this), ActionFactory.lock, ActionResults.IDLE);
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
    public final Object handleAction(BaseAction baseAction, SimpleDetectExtra simpleDetectExtra, DetectionStarter detectionStarter) {
        // Only AiNorbeVelAction is accepted; other actions fail the cast.
        Object result = execute((AiNorbeVelAction) baseAction, simpleDetectExtra, detectionStarter);
        // The suspend marker must be passed through unchanged so the caller suspends. Otherwise
        // completion is Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
