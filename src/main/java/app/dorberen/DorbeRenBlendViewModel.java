package app.dorberen;

import androidx.lifecycle.ViewModelKt;

import app.action.ActionFactory;
import app.common.FileHelper;
import app.dispatch6.DetectionStarter;
import app.funny.cartoon.ActionBitmapSource;
import app.funny.cartoon.VideoExporter;
import app.result2.DefaultScheduler;
import app.util2.AppPaths;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.VideoDorbeRenAction;
import com.torvitec.video.module.album.video.FakeVideoState;
import com.torvitec.video.module.face.SimpleDetectExtra;

import java.io.File;

import kotlin.Unit;

import la.O_2;
import la.P_2;
import la.V_2;
import la.h_2;

/**
 * 换脸合成
 */
public final class DorbeRenBlendViewModel extends VideoExporter {

    /**
     * Working directory for blended output; runAction prepares it and passes it to P8.m_2.e before
     * every action.
     */
    public final File blendDir = new File(AppPaths.VIDEO_PATH, "fake_blend");
    public final O_2 state;
    @Override
    public final boolean isEnabled() {
        // Always false for this view model.
        return false;
    }
    public DorbeRenBlendViewModel() {
        // State flow comes from a FakeVideoUploadFlowTask and is built once; getState returns it.
        this.state = V_2.v( new P_2(
                new FakeVideoUploadFlowTask(actionFlow, null, this)), ViewModelKt.getViewModelScope(this), ActionFactory.lock, DefaultScheduler.INSTANCE);
    }

    // 供 StateCollectFunctionFlow 调用父类的 renderFlow
    public static final h_2 callSuperRenderFlow(DorbeRenBlendViewModel viewModel, FakeVideoState state, StateCollectFunctionFlow flow) {
        // The flow argument is unused.
        return viewModel.superRenderFlow(state);
    }

    @Override
    public final int getFrameWidth() {
        // Frames are rendered at 768x1024, a 3:4 portrait ratio.
        return 768;
    }

    @Override
    public final int getFrameHeight() {
        return 1024;
    }

    @Override
    public final String getOutputPath() {
        // Returns a fixed name string, not a filesystem path.
        return "VideoDorbeRenBlendViewModel";
    }

    @Override
    public final h_2 getState() {
        return state;
    }

    @Override
    public final Object runAction(BaseAction action, SimpleDetectExtra simpleDetectExtra, DetectionStarter continuation) {
        File file = blendDir;
        FileHelper.prepare(file);
        // Directory setup happens before super.runAction so it is finished before rendering
        // starts.
        P8.m_2.e(file);
        // Cast fails with ClassCastException unless the action is a VideoDorbeRenAction.
        Object ActionStateHandler = super.runAction((VideoDorbeRenAction) action, simpleDetectExtra ,continuation);
        if (ActionStateHandler == J8.a_2.COROUTINE_SUSPENDED) {
            return ActionStateHandler;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public final h_2 renderFlow(ActionBitmapSource flowTask) {
        // The source must be a FakeVideoState, or the cast throws.
        StateCollectFunctionFlow collectFlow = new StateCollectFunctionFlow(this, (FakeVideoState) flowTask, null);
        // Collection runs on flowContext.
        return V_2.q(new P_2(collectFlow), flowContext);
    }

    private h_2 superRenderFlow(ActionBitmapSource state) {
        return super.renderFlow(state);
    }

}
