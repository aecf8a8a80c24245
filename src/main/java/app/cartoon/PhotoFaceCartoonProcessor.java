/*
 * Turns the action flow inherited from ActionProcessor into a StateFlow of results. That flow
 * starts at DefaultScheduler.INSTANCE and is collected eagerly in the view-model scope from
 * construction on. observeResult exposes that state. process casts each action to
 * PhotoFaceCartoonAction and forwards it, with its detection extra, to processDetection.
 */
package app.cartoon;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.SharingStarted;
import kotlin.coroutines.Continuation;
import app.face.ActionProcessor;
import app.result2.DefaultScheduler;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.PhotoFaceCartoonAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class PhotoFaceCartoonProcessor extends ActionProcessor {
    public final StateFlow uiState;

    public PhotoFaceCartoonProcessor() {
        // Reads the inherited actionFlow during construction, so it relies on the superclass
        // having set that field in its own constructor.
        SharedFlow actions = this.actionFlow;
        ResultFlowCoroutine flowCoroutine = new ResultFlowCoroutine(actions, null, this);
        Flow collectBlock = FlowKt.flow(flowCoroutine);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler initialValue = DefaultScheduler.INSTANCE;
        // Eager sharing starts collecting at once and keeps going until the view-model scope is
        // cancelled, so results are gathered even while nothing observes them.
        this.uiState = FlowKt.stateIn(collectBlock, scope, SharingStarted.Companion.getEagerly(), initialValue);
    }

    @Override // app.face.ActionProcessor
    public final Flow observeResult() {
        return this.uiState;
    }

    @Override // app.face.ActionProcessor
    public final Object process(BaseAction baseAction, SimpleDetectExtra simpleDetectExtra, Continuation starter) {
        Object result = processDetection((PhotoFaceCartoonAction) baseAction, simpleDetectExtra, starter);
        // The suspension marker is passed through so the caller suspends too. Any other result is
        // replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
