package app.funny.cartoon;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.SharingStarted;
import app.result2.DefaultScheduler;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * View model whose uiState is derived from the inherited action flow through
 * FunnyActionCollectBlock.
 */
public final class FunnyCartoonViewModel extends VideoExporter {
    public final String viewModelName;
    public final StateFlow uiState;

    public FunnyCartoonViewModel() {
        this.viewModelName = "FunnyCartoonViewModel";
        // Superclass construction finishes first, so actions is already set when it is read here.
        SharedFlow actionFlow = this.actionFlow;
        FunnyActionCollectBlock collectBlock = new FunnyActionCollectBlock(actionFlow, this);
        Flow block = FlowKt.flow(collectBlock);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
        this.uiState = FlowKt.stateIn(block, scope, SharingStarted.Companion.getEagerly(), dispatcher);
    }

    @Override
    public final Flow observeResult() {
        return this.uiState;
    }

    @Override
    public final String getLogTag() {
        return this.viewModelName;
    }
}
