/*
 * A view model that handles dynamic-face actions and publishes their outcome as one StateFlow. At
 * construction it wraps the inherited actionFlow in a FlowCollectJob and builds a flow from it. It
 * then shares that flow in the view model scope, and observeResult returns the shared StateFlow.
 * process sends each action to processDetection.
 */
package app.funny.cartoon;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.DynamicFaceAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.SharingStarted;
import kotlin.coroutines.Continuation;
import app.face.ActionProcessor;
import app.result2.DefaultScheduler;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class DynamicFaceViewModel extends ActionProcessor {
    public final StateFlow uiState;

    public DynamicFaceViewModel() {
        SharedFlow actionFlow = this.actionFlow;
        FlowCollectJob collectJob = new FlowCollectJob(actionFlow, this);
        Flow block = FlowKt.flow(collectJob);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
        // Eager sharing starts collecting at construction, so actions are processed even while no
        // UI collects uiState.
        this.uiState = FlowKt.stateIn(block, scope, SharingStarted.Companion.getEagerly(), dispatcher);
    }

    @Override
    protected final void onCleared() {
        super.onCleared();
    }

    @Override
    public final Flow observeResult() {
        return this.uiState;
    }

    @Override
    public final Object process(BaseAction baseAction, SimpleDetectExtra simpleDetectExtra, Continuation detectionStarter) {
        // The cast requires every action given to this view model to be a DynamicFaceAction; any
        // other type throws ClassCastException.
        Object processed = processDetection((DynamicFaceAction) baseAction, simpleDetectExtra, detectionStarter);
        // A suspended marker is passed up unchanged so the caller suspends too. Any completed
        // result is replaced by Unit.
        if (processed == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return processed;
        }
        return Unit.INSTANCE;
    }
}
