package ai.draw.ui;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharingStarted;

import kotlin.Unit;

import app.face.ActionProcessor;


public final class DrawActionHandler extends ActionProcessor {
    /**
     * The shared flow re-emits the face work's states (the base's request flow), collected in the
     * scope returned by getViewModelScope for this handler.
     */
    public final SharedFlow actionFlow = FlowKt.shareIn(
            FlowKt.flow(new CollectAiDrawCoroutine((SharedFlow) getRequests(), null, this)),
            ViewModelKt.getViewModelScope(this),
            SharingStarted.Companion.getEagerly(), 0
    );

    @Override
    public final Flow observeResult() {
        return actionFlow;
    }

    @Override
    public final Object process(BaseAction baseAction, SimpleDetectExtra simpleDetectExtra, Continuation starter) {
        return Unit.INSTANCE;
    }
}
