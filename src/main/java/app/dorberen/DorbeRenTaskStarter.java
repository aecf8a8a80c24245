/*
 * Suspend lambda run with a ProducerScope as its receiver: it names a timestamped temp mp4 under
 * AppPaths.VIDEO_PATH, gets a MutableLiveData from AppInstallChecks.startProcess for that file and
 * the text, and launches a FakeVideoStartCoroutine in the scope with those values. The resulting
 * Job is saved on the owning DorbeRenViewModel.
 */
package app.dorberen;

import androidx.lifecycle.MutableLiveData;

import com.torvitec.video.module.action.VideoDorbeRenAction;

import app.transition.AppInstallChecks;
import app.util2.AppPaths;
import app.util2.TimestampHelper;

import kotlinx.coroutines.Job;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.ProducerScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Arity 2 in the SuspendLambda constructor matches Function2: the receiver scope plus the
 * completion.
 */
public final class DorbeRenTaskStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final String text;
    public final DorbeRenViewModel owner;
    public final VideoDorbeRenAction action;

    public DorbeRenTaskStarter(String str, DorbeRenViewModel faceSwapViewModel, VideoDorbeRenAction videoDorbeRenAction, Continuation continuation) {
        super(2, continuation);
        this.text = str;
        this.owner = faceSwapViewModel;
        this.action = videoDorbeRenAction;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        String str = this.text;
        DorbeRenViewModel faceSwapViewModel = this.owner;
        VideoDorbeRenAction videoDorbeRenAction = this.action;
        DorbeRenTaskStarter o = new DorbeRenTaskStarter(str ,faceSwapViewModel, videoDorbeRenAction, completion);
        o.scope = obj;
        return o;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ProducerScope cacheScope = (ProducerScope) this.scope;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the lambda was started with a failed result, before any file or job is
        // created.
        ResultKt.throwOnFailure(obj);
        File file = new File(AppPaths.VIDEO_PATH, "temp_face_fake_" + TimestampHelper.timestamp() + ".mp4");
        MutableLiveData liveData = AppInstallChecks.startProcess(file, text);
        DorbeRenViewModel faceSwapViewModel = this.owner;
        // Launches FakeVideoStartCoroutine in cacheScope; this method returns Unit right away
        // without waiting for it.
        Job job = BuildersKt.launch(cacheScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FakeVideoStartCoroutine(liveData, action, cacheScope, text, file));
        // Stored so DorbeRenViewModel.onCleared can pass the job to c_2.e.
        faceSwapViewModel.job = job;
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Builds a fresh instance bound to the scope and runs it at once with Unit as the resume
        // value.
        ProducerScope cacheScope = (ProducerScope) o1;
        return ((DorbeRenTaskStarter) create(cacheScope, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
}
