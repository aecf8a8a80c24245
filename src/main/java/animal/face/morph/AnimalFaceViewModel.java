package animal.face.morph;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.AnimalFaceAction;
import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import app.action.ActionFactory;
import app.dispatch6.DetectionStarter;
import app.face.ActionProcessor;
import app.result2.DefaultScheduler;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope2;

import flow.ActionChannel;
import flow.ActionFlow2;
import flow.CollectBlock;
import flow.Flow2;
import flow.FlowCollector;
import flow.FlowUtils;
import flow.StateFlowHolder;

import intrinsics.CoroutineSingletons;

import java.util.LinkedHashMap;

import kotlin.Unit;

/**
 * The view model exposes detection results as a state flow built from a shared action flow and
 * tracks pending actions by insertion order.
 */
public final class AnimalFaceViewModel extends ActionProcessor {
    public final ActionChannel stateFlow;
    public final StateFlowHolder state;
    public final FlowCollector mutableState;
    public final StateFlowHolder sharedState;
    public final FlowCollector counter;
    public final LinkedHashMap pendingActions;

    /**
     * The shared flow must exist before the collector job that wraps it is built, and the state
     * must exist before the collecting coroutine is launched.
     */
    public AnimalFaceViewModel() {
        this.pendingActions = new LinkedHashMap();
        ActionChannel sharedFlow = FlowUtils.sharedFlow(0, 7);
        this.stateFlow = sharedFlow;
        ActionFlow2 actionFlow2 = new ActionFlow2(sharedFlow);
        FaceDetectCollectJob faceDetectCollectJob = new FaceDetectCollectJob(actionFlow2, null, this);
        CollectBlock collectBlock = new CollectBlock(faceDetectCollectJob);
        CoroutineScope2 scope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler defaultScheduler = DefaultScheduler.INSTANCE;
        // Until the collector emits, subscribers see ActionFactory.DEFAULT as the current result.
        this.state = FlowUtils.stateIn(collectBlock, scope, ActionFactory.DEFAULT, defaultScheduler);
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new CollectAnimalFaceLambda(this, null), 3);
        FlowCollector initialState = FlowUtils.stateFlow(kotlin.collections.F_2.d);
        this.mutableState = initialState;
        this.sharedState = new StateFlowHolder(initialState);
        // The counter is a separate state flow that starts at zero.
        this.counter = FlowUtils.stateFlow(0);
    }

    @Override
    public final Flow2 resultFlow() {
        return this.state;
    }

    @Override
    public final Object startDetect(BaseAction action, SimpleDetectExtra simpleDetectExtra, DetectionStarter continuation) {
        Object result = runDetect((AnimalFaceAction) action, simpleDetectExtra, continuation);
        // The suspend marker is passed through unchanged so the caller suspends. Any finished
        // result is dropped and Unit is returned instead.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
