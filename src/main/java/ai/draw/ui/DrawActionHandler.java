package ai.draw.ui;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.face.SimpleDetectExtra;

import app.dispatch6.DetectionStarter;

import flows.ActionFlow2;
import flows.CollectBlock;
import flows.Flow2;
import flows.FlowUtils;

import kotlin.Unit;

import app.face.ActionProcessor;

import app.action.ActionFactory;

public final class DrawActionHandler extends ActionProcessor {
    /**
     * The shared flow is built over a channel created with 0 and 7, and collected in the scope
     * returned by getViewModelScope for this handler.
     */
    public final ActionFlow2 actionFlow = FlowUtils.shareIn(
            new CollectBlock(new CollectAiDrawCoroutine(new ActionFlow2(FlowUtils.createChannel(0, 7)), null, this)),
            ViewModelKt.getViewModelScope(this),
            ActionFactory.lock
    );

    @Override
    public final Flow2 getActionFlow() {
        return actionFlow;
    }

    @Override
    public final Object handleAction(BaseAction baseAction, SimpleDetectExtra simpleDetectExtra, DetectionStarter starter) {
        return Unit.a;
    }
}
