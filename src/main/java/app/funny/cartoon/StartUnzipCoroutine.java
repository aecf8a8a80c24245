/*
 * A coroutine body that finds an action's model zip and starts extracting it in the background. It
 * builds the zip File from the action's work directory and zip file name. It then launches an
 * UnzipModelCoroutine on the IO dispatcher in the view model's scope and returns Unit at once.
 * create passes the same view model and action to each new instance.
 */
package app.funny.cartoon;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.BaseAction;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;

public final class StartUnzipCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoExporter viewModel;
    public final BaseAction action;

    public StartUnzipCoroutine(VideoExporter videoExporter, BaseAction baseAction, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.viewModel = videoExporter;
        this.action = baseAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The zip is looked up directly inside the action's work directory. If it is missing, the
        // unzip step handles that by closing the exporter.
        File file = new File(this.action.getWorkDir(), this.action.getZipFileName());
        VideoExporter videoExporter = this.viewModel;
        videoExporter.getClass();
        // The launch is fire and forget: this body returns before the zip is read, so callers must
        // not assume workDir or the other exporter fields are ready yet.
        BuildersKt.launch(ViewModelKt.getViewModelScope(videoExporter), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UnzipModelCoroutine(file, videoExporter, null));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((StartUnzipCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        return new StartUnzipCoroutine(this.viewModel, this.action, coroutineContinuation);
    }
}
