/*
 * Handles each VideoDorbeRenAction through processDetection and publishes results through a
 * StateFlow built from a FaceSwapTaskRunner over actionFlow, started eagerly in the view-model
 * scope with DefaultScheduler.INSTANCE as the initial value. It also keeps the Job launched by
 * DorbeRenTaskStarter and hands it to c_2.e when the view model is cleared.
 */
package app.dorberen;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.VideoDorbeRenAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import kotlin.coroutines.Continuation;
import app.face.ActionProcessor;
import app.result2.DefaultScheduler;

import kotlinx.coroutines.Job;

import kotlin.Unit;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * 视频换人
 */
public final class DorbeRenViewModel extends ActionProcessor {

    /**
     * Set only by DorbeRenTaskStarter when it launches the processing coroutine; stays null until
     * an action has started one.
     */
    public Job job;
    public final StateFlow state;

    public DorbeRenViewModel() {
        StateFlow mutableStateFlow = FlowKt.stateIn(FlowKt.flow(new FaceSwapTaskRunner(actionFlow, this)), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), DefaultScheduler.INSTANCE);
        this.state = mutableStateFlow;
    }

    @Override
    public final void onCleared() {
        // Called before super.onCleared, with job possibly still null.
        com.bumptech.glide.c_2.e(this.job);
        super.onCleared();
    }

    @Override
    public final Flow observeResult() {
        return state;
    }

    @Override
    public final Object process(BaseAction action, SimpleDetectExtra simpleDetectExtra, Continuation continuation) {
        Object ActionStateHandler = this.processDetection((VideoDorbeRenAction) action, simpleDetectExtra ,continuation);
        if (ActionStateHandler == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return ActionStateHandler;
        } else {
            return Unit.INSTANCE;
        }
    }
}
