/*
 * Renders face-swap blend videos: process clears blendDir and runs processDetection on a
 * VideoDorbeRenAction, and results come back through a StateFlow built from a
 * FakeVideoUploadFlowTask over actionFlow. renderFlow replaces the parent's rendering with a
 * StateCollectFunctionFlow built on this view model and run on its coroutine context. Frames are
 * fixed at 768 by 1024.
 */
package app.dorberen;

import androidx.lifecycle.ViewModelKt;

import app.common.FileHelper;
import kotlin.coroutines.Continuation;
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

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * 换脸合成
 */
public final class DorbeRenBlendViewModel extends VideoExporter {

    /**
     * Scratch directory under AppPaths.VIDEO_PATH, emptied at the start of every process call.
     */
    public final File blendDir = new File(AppPaths.VIDEO_PATH, "fake_blend");
    public final StateFlow state;
    @Override
    public final boolean isEnabled() {
        return false;
    }
    public DorbeRenBlendViewModel() {
        this.state = FlowKt.stateIn( FlowKt.flow(
                new FakeVideoUploadFlowTask(actionFlow, this)), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), DefaultScheduler.INSTANCE);
    }

    // 供 StateCollectFunctionFlow 调用父类的 renderFlow
    public static final Flow callSuperRenderFlow(DorbeRenBlendViewModel viewModel, FakeVideoState state, StateCollectFunctionFlow flow) {
        // A static method cannot call super, so the private superRenderFlow is used to hand the
        // parent's renderFlow to code outside the class.
        return viewModel.superRenderFlow(state);
    }

    @Override
    public final int getFrameWidth() {
        return 768;
    }

    @Override
    public final int getFrameHeight() {
        return 1024;
    }

    @Override
    public final String getOutputPath() {
        return "VideoDorbeRenBlendViewModel";
    }

    @Override
    public final Flow observeResult() {
        return state;
    }

    @Override
    public final Object process(BaseAction action, SimpleDetectExtra simpleDetectExtra, Continuation continuation) {
        File file = blendDir;
        // prepare runs before the directory is emptied, so leftovers from an earlier run are gone
        // before detection starts.
        FileHelper.prepare(file);
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(file);
        // Directory setup happens before super.runAction so it is finished before rendering
        // starts.
        // Cast fails with ClassCastException unless the action is a VideoDorbeRenAction.
        Object ActionStateHandler = processDetection((VideoDorbeRenAction) action, simpleDetectExtra ,continuation);
        if (ActionStateHandler == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return ActionStateHandler;
        } else {
            return Unit.INSTANCE;
        }
    }

    @Override
    public final Flow renderFlow(ActionBitmapSource flowTask) {
        // The cast to FakeVideoState throws ClassCastException for any other ActionBitmapSource;
        // flowOn moves the flow's upstream work onto getCoroutineContext().
        StateCollectFunctionFlow collectFlow = new StateCollectFunctionFlow(this, (FakeVideoState) flowTask, null);
        return FlowKt.flowOn(FlowKt.flow(collectFlow), getCoroutineContext());
    }

    private Flow superRenderFlow(ActionBitmapSource state) {
        return super.renderFlow(state);
    }

}
