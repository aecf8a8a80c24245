/*
 * View model that turns incoming actions into a ui state and processes AiNorbeVel actions through
 * the inherited pipeline. stateFlow starts at DefaultScheduler.INSTANCE and can be read by holders
 * of the model. uiState is the flow that observeResult hands out.
 */
package app.norbevel;

import kotlinx.coroutines.flow.SharingStarted;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.AiNorbeVelAction;
import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.face.ActionProcessor;

import app.result2.ActionResults;
import app.result2.DefaultScheduler;

import kotlin.Unit;

public final class MuscleEditorViewModel extends ActionProcessor {
    public final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(DefaultScheduler.INSTANCE);
    public final StateFlow uiState;

    public MuscleEditorViewModel() {
        // actionFlow passes through two nested flow builders, AppOpenFullScreenListener inside
        // FullScreenCallback. It is shared in the view model scope from construction on, and
        // collectors see ActionResults.IDLE until the first upstream value.
        this.uiState = FlowKt.stateIn(FlowKt.flow(new FullScreenCallback(FlowKt.flow(new AppOpenFullScreenListener(actionFlow, null, this)), null, this)), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), ActionResults.IDLE);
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
        // Only AiNorbeVelAction is accepted; other actions fail the cast.
        Object result = decodeAndProcess((AiNorbeVelAction) baseAction, simpleDetectExtra, detectionStarter);
        // A suspended call passes the suspension marker up to the caller; any finished result is
        // replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
