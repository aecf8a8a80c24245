package app.dorberen;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.VideoCartoonAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import app.dispatch6.DetectionStarter;
import app.face.ActionProcessor;
import app.action.ActionFactory;
import app.result2.DefaultScheduler;

import kotlin.Unit;

import la.O_2;
import la.P_2;
import la.V_2;
import la.h_2;

/**
 * 视频卡通化
 */
public final class CartoonViewModel extends ActionProcessor {

    public final O_2 state;

    public CartoonViewModel() {
        // Built once from a VideoDorbeRenTaskRunner; getState always returns this instance.
        O_2 mutableStateFlow = V_2.v(new P_2(new VideoDorbeRenTaskRunner(actionFlow, null, this)), ViewModelKt.getViewModelScope(this), ActionFactory.lock, DefaultScheduler.INSTANCE);
        this.state = mutableStateFlow;
    }

    @Override
    public final h_2 getState() {
        return state;
    }

    @Override
    public final Object runAction(BaseAction action, SimpleDetectExtra simpleDetectExtra, DetectionStarter continuation) {
        // Cast fails with ClassCastException unless the action is a VideoCartoonAction.
        Object ActionStateHandler = this.handleAction((VideoCartoonAction) action, simpleDetectExtra ,continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends; otherwise Unit is
        // returned.
        if (ActionStateHandler == J8.a_2.COROUTINE_SUSPENDED) {
            return ActionStateHandler;
        } else {
            return Unit.INSTANCE;
        }
    }
}
