/*
 * Processes VideoFaceSwapAction requests via processDetection and exposes the outcome as a
 * StateFlow collected eagerly in the view-model scope. The flow comes from a DorbeRenTaskRunner
 * over the inherited actionFlow and starts with DefaultScheduler.INSTANCE as its value.
 */
package app.dorberen;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.VideoFaceSwapAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import kotlin.coroutines.Continuation;
import app.face.ActionProcessor;
import app.result2.DefaultScheduler;

import kotlin.Unit;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * 视频人脸互换
 */
public final class FaceSwapViewModel extends ActionProcessor {

    /**
     * The same object is handed out by every observeResult call.
     */
    public final StateFlow state;

    public FaceSwapViewModel() {
        // Built once per view model from a DorbeRenTaskRunner over actionFlow; getState always
        // returns this instance.
        StateFlow mutableStateFlow = FlowKt.stateIn(FlowKt.flow(new DorbeRenTaskRunner(actionFlow, this)), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), DefaultScheduler.INSTANCE);
        this.state = mutableStateFlow;
    }

    @Override
    public final Flow observeResult() {
        return state;
    }

    @Override
    public final Object process(BaseAction action, SimpleDetectExtra simpleDetectExtra, Continuation continuation) {
        Object ActionStateHandler = this.processDetection((VideoFaceSwapAction) action, simpleDetectExtra ,continuation);
        if (ActionStateHandler == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return ActionStateHandler;
        } else {
            return Unit.INSTANCE;
        }
    }
}
