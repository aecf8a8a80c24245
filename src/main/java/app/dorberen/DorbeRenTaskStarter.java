package app.dorberen;

import androidx.lifecycle.MutableLiveData;

import com.torvitec.video.module.action.VideoDorbeRenAction;

import app.transition.AppInstallChecks;
import app.util2.AppPaths;
import app.util2.TimestampHelper;

import ia.p0_2;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine that starts face-fake processing for one action and records the launched job on its
 * owner.
 */
public final class DorbeRenTaskStarter extends K8.i_2 implements Function2 {
    public Object scope;
    public final String text;
    public final DorbeRenViewModel owner;
    public final VideoDorbeRenAction action;

    public DorbeRenTaskStarter(String str, DorbeRenViewModel faceSwapViewModel, VideoDorbeRenAction videoDorbeRenAction, I8.a_2 continuation) {
        super(2, continuation);
        this.text = str;
        this.owner = faceSwapViewModel;
        this.action = videoDorbeRenAction;
    }

    @Override
    public final I8.a_2 x(I8.a_2 completion, Object obj) {
        String str = this.text;
        DorbeRenViewModel faceSwapViewModel = this.owner;
        VideoDorbeRenAction videoDorbeRenAction = this.action;
        DorbeRenTaskStarter o = new DorbeRenTaskStarter(str ,faceSwapViewModel, videoDorbeRenAction, completion);
        o.scope = obj;
        return o;
    }

    @Override
    public final Object C(Object obj) {
        ka.q_2 cacheScope = (ka.q_2) this.scope;
        J8.a_2 coroutineSingletons = J8.a_2.COROUTINE_SUSPENDED;
        X6.v0_2.G(obj);
        // A timestamped name keeps each start from overwriting an earlier temp video.
        File file = new File(AppPaths.VIDEO_PATH, "temp_face_fake_" + TimestampHelper.timestamp() + ".mp4");
        MutableLiveData liveData = AppInstallChecks.startProcess(file, text);
        DorbeRenViewModel faceSwapViewModel = this.owner;
        // Launches CartoonSegContinuation in cacheScope; this method returns Unit right away
        // without waiting for it.
        p0_2 job = ia.x_2.m(cacheScope, null, new CartoonSegContinuation(liveData, action, cacheScope, text, file, null), 3);
        // Stored so DorbeRenViewModel.onCleared can pass the job to c_2.e.
        faceSwapViewModel.job = job;
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        ka.q_2 cacheScope = (ka.q_2) o1;
        // Each invoke builds a fresh instance bound to the given scope and runs it at once.
        return ((DorbeRenTaskStarter) x((I8.a_2) o2, cacheScope)).C(Unit.INSTANCE);
    }
}
