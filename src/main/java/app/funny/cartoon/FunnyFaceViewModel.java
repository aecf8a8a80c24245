/*
 * A VideoExporter view model for the face screen that turns actions on the inherited actionFlow
 * into one StateFlow of UI state. The constructor wraps actionFlow in a FrameFlowLambda, makes a
 * flow from it and shares it eagerly in the view model scope. observeResult returns that
 * StateFlow.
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

public final class FunnyFaceViewModel extends VideoExporter {
    public final String viewModelName;
    public final StateFlow uiState;

    public FunnyFaceViewModel() {
        this.viewModelName = "FunnyFaceViewModel";
        SharedFlow actionFlow = this.actionFlow;
        FrameFlowLambda frameFlow = new FrameFlowLambda(actionFlow, this);
        Flow block = FlowKt.flow(frameFlow);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
        // Collection starts as soon as the view model exists, not when the UI first observes.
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
    public final boolean isAlternate() {
        // It is fixed to true here, which sets this view model apart from FunnyCartoonViewModel,
        // which does not override it.
        return true;
    }

    @Override
    public final String getOutputPath() {
        // This is the constant name from the constructor, not a path on disk.
        return this.viewModelName;
    }
}
