package app.funny.cartoon;

import androidx.lifecycle.ViewModelKt;

import app.action.StartPolicy;
import app.result2.DefaultScheduler;

import concurrency.CoroutineScope2;

import flows.ActionFlow2;
import flows.CollectBlock;
import flows.Flow2;
import flows.FlowUtils;
import flows.StateFlowHolder;

/**
 * Like FunnyCartoonViewModel, but actions flow through FrameFlowLambda and isAlternate reports
 * true.
 */
public final class FunnyFaceViewModel extends VideoExporter {
    public final String viewModelName;
    public final StateFlowHolder uiState;

    public FunnyFaceViewModel() {
        this.viewModelName = "FunnyFaceViewModel";
        // Superclass construction has already run, so actions is set when it is read.
        ActionFlow2 actionFlow = this.actions;
        FrameFlowLambda frameFlow = new FrameFlowLambda(actionFlow, null, this);
        CollectBlock block = new CollectBlock(frameFlow);
        CoroutineScope2 scope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
        this.uiState = FlowUtils.stateIn(block, scope, StartPolicy.DEFAULT, dispatcher);
    }

    @Override
    public final Flow2 getUiState() {
        return this.uiState;
    }

    @Override
    public final boolean isAlternate() {
        return true;
    }

    @Override
    public final String getLogTag() {
        return this.viewModelName;
    }
}
