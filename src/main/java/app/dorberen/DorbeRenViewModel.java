package app.dorberen;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.VideoDorbeRenAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import app.dispatch6.DetectionStarter;
import app.face.ActionProcessor;
import app.action.ActionFactory;
import app.result2.DefaultScheduler;

import ia.p0_2;

import kotlin.Unit;

import la.O_2;
import la.P_2;
import la.V_2;
import la.h_2;

/**
 * 视频换人
 */
public final class DorbeRenViewModel extends ActionProcessor {

    /**
     * Set only by DorbeRenTaskStarter when it launches the processing coroutine; stays null until
     * an action has started one.
     */
    public p0_2 job;
    public final O_2 state;

    public DorbeRenViewModel() {
        // Built once per view model from a FaceSwapTaskRunner over actionFlow; getState always
        // returns this same instance.
        O_2 mutableStateFlow = V_2.v(new P_2(new FaceSwapTaskRunner(actionFlow, null, this)), ViewModelKt.getViewModelScope(this), ActionFactory.lock, DefaultScheduler.INSTANCE);
        this.state = mutableStateFlow;
    }

    @Override
    public final void onCleared() {
        // Runs before super.onCleared() so the stored job is handled while this view model is
        // still intact; job may still be null here.
        com.bumptech.glide.c_2.e(this.job);
        super.onCleared();
    }

    @Override
    public final h_2 getState() {
        return state;
    }

    @Override
    public final Object runAction(BaseAction action, SimpleDetectExtra simpleDetectExtra, DetectionStarter continuation) {
        Object ActionStateHandler = this.handleAction((VideoDorbeRenAction) action, simpleDetectExtra ,continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends; any other result is
        // dropped and Unit returned.
        if (ActionStateHandler == J8.a_2.COROUTINE_SUSPENDED) {
            return ActionStateHandler;
        } else {
            return Unit.INSTANCE;
        }
    }
}
