/*
 * A VideoExporter view model for the cartoon screen that turns actions on the inherited actionFlow
 * into a single StateFlow of UI state. The constructor wraps actionFlow in a
 * FunnyActionCollectBlock, makes a flow from it and shares it eagerly in the view model scope.
 * observeResult returns that StateFlow.
 */
package app.funny.cartoon;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.SharingStarted;
import app.result2.DefaultScheduler;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;
import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.face.SimpleDetectExtra;
import kotlin.coroutines.Continuation;

public final class FunnyCartoonViewModel extends VideoExporter {
    public final String viewModelName;
    public final StateFlow uiState;

    public FunnyCartoonViewModel() {
        // This fixed name is also what getOutputPath returns.
        this.viewModelName = "FunnyCartoonViewModel";
        SharedFlow actionFlow = this.actionFlow;
        FunnyActionCollectBlock collectBlock = new FunnyActionCollectBlock(actionFlow, this);
        Flow block = FlowKt.flow(collectBlock);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
        // With an eager start, collection begins at construction, before anything observes
        // observeResult.
        this.uiState = FlowKt.stateIn(block, scope, SharingStarted.Companion.getEagerly(), dispatcher);
    }

    /** The face work on the picked photo; its uploads come back through actionFlow. */
    @Override
    public final Object process(BaseAction action, SimpleDetectExtra extra, Continuation continuation) {
        return processDetection(action, extra, continuation);
    }

    @Override
    public final Flow observeResult() {
        return this.uiState;
    }

    @Override
    public final String getOutputPath() {
        // It returns the fixed name set in the constructor rather than a filesystem path.
        return this.viewModelName;
    }
}
