package app.cartoon;

import androidx.lifecycle.ViewModelKt;

import app.action.ActionFactory;
import app.dispatch6.DetectionStarter;
import app.face.ActionProcessor;
import app.result2.DefaultScheduler;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.PhotoFaceCartoonAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import coroutine.CoroutineScope2;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;

import flow.ActionFlow2;
import flow.CollectBlock;
import flow.Flow2;
import flow.FlowUtils;
import flow.StateFlowHolder;

/**
 * Processor for photo face cartoon actions. Its UI state is derived from actionFlow.
 */
public final class PhotoFaceCartoonProcessor extends ActionProcessor {
    public final StateFlowHolder uiState;

    public PhotoFaceCartoonProcessor() {
        ActionFlow2 actions = this.actionFlow;
        ResultFlowCoroutine flowCoroutine = new ResultFlowCoroutine(actions, null, this);
        CollectBlock collectBlock = new CollectBlock(flowCoroutine);
        CoroutineScope2 scope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler initialValue = DefaultScheduler.INSTANCE;
        // The state flow lives in this processor's scope and holds DefaultScheduler.INSTANCE until
        // the collected flow emits.
        this.uiState = FlowUtils.stateIn(collectBlock, scope, ActionFactory.lock, initialValue);
    }

    @Override // app.face.ActionProcessor
    public final Flow2 getState() {
        return this.uiState;
    }

    @Override // app.face.ActionProcessor
    public final Object processAction(BaseAction baseAction, SimpleDetectExtra simpleDetectExtra, DetectionStarter starter) {
        // baseAction must be a PhotoFaceCartoonAction, or the cast throws ClassCastException.
        Object result = runAction((PhotoFaceCartoonAction) baseAction, simpleDetectExtra, starter);
        // The suspension marker is passed back unchanged so the caller suspends too. Any finished
        // result is reported as Unit and its value is dropped.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.a;
    }
}
