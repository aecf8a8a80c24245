/*
 * Turns submitted face-detection actions into a stream of results for the animal-face screen.
 * Actions go into a shared flow, FaceDetectCollectJob wraps that flow in a cold flow, and stateIn
 * shares it in viewModelScope as the state that observers read through observeResult. Two more
 * coroutines started in the constructor collect animal-face data and load the animal list. All of
 * them end when the view model's scope is cancelled.
 */
package animal.face.morph;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.AnimalFaceAction;
import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import kotlinx.coroutines.flow.SharingStarted;
import kotlin.coroutines.Continuation;
import app.face.ActionProcessor;
import app.result2.DefaultScheduler;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;

public final class AnimalFaceViewModel extends ActionProcessor {
    public final MutableSharedFlow stateFlow;
    public final StateFlow state;
    public final MutableStateFlow mutableState;
    public final StateFlow sharedState;
    public final MutableStateFlow counter;
    /**
     * Insertion-ordered map, so iteration follows the order in which entries were added.
     */
    public final LinkedHashMap pendingActions;

    public AnimalFaceViewModel() {
        this.pendingActions = new LinkedHashMap();
        // Zero replay and zero buffer: an emit waits for subscribers to take the value, and a
        // value emitted with no subscriber is not kept for later ones.
        MutableSharedFlow sharedFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.stateFlow = sharedFlow;
        Flow actionFlow2 = FlowKt.asSharedFlow(sharedFlow);
        FaceDetectCollectJob faceDetectCollectJob = new FaceDetectCollectJob(actionFlow2, this);
        Flow collectBlock = FlowKt.flow(faceDetectCollectJob);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        DefaultScheduler defaultScheduler = DefaultScheduler.INSTANCE;
        // Until the collector emits, subscribers see DefaultScheduler.INSTANCE as the current result.
        this.state = FlowKt.stateIn(collectBlock, scope, SharingStarted.Companion.getEagerly(), defaultScheduler);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectAnimalFaceLambda(this));
        // The animals (res array animal_face_info) the picker chooses from are loaded with the model.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new AnimalInfoLoader(((AnimalPicker) AnimalPicker.lazyInstance.getValue()).getAnimals()).run(c));
        // Face actions start as an empty list; sharedState is a read-only view of the same flow.
        MutableStateFlow initialState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.mutableState = initialState;
        this.sharedState = FlowKt.asStateFlow(initialState);
        this.counter = StateFlowKt.MutableStateFlow(0);
    }

    @Override
    public final Flow observeResult() {
        return this.state;
    }

    @Override
    public final Object process(BaseAction action, SimpleDetectExtra simpleDetectExtra, Continuation continuation) {
        // Only AnimalFaceAction is accepted, and any other action type fails the cast. If
        // processDetection suspends, its marker is passed up so the caller's coroutine resumes
        // later; otherwise the call completes with Unit.
        Object result = processDetection((AnimalFaceAction) action, simpleDetectExtra, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /** The animal-face effects of the module config (LambdaDispatcher kind 12 publishes them here). */
    public final MutableStateFlow getFaceActions() {
        return this.mutableState;
    }
}
