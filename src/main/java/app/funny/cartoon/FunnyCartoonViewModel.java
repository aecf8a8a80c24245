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
 * View model whose uiState is derived from the inherited action flow through
 * FunnyActionCollectBlock.
 */
public final class FunnyCartoonViewModel extends VideoExporter {
    public final String viewModelName;
    public final StateFlowHolder uiState;

    public FunnyCartoonViewModel() {
        this.viewModelName = "FunnyCartoonViewModel";
        // Superclass construction finishes first, so actions is already set when it is read here.
        ActionFlow2 actionFlow = this.actions;
        FunnyActionCollectBlock collectBlock = new FunnyActionCollectBlock(actionFlow, null, this);
        CollectBlock block = new CollectBlock(collectBlock);
        CoroutineScope2 scope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
        this.uiState = FlowUtils.stateIn(block, scope, StartPolicy.DEFAULT, dispatcher);
    }

    @Override
    public final Flow2 getUiState() {
        return this.uiState;
    }

    @Override
    public final String getLogTag() {
        return this.viewModelName;
    }
}
