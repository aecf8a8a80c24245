package app.funny.cartoon;

import checks.ResultChecks;

import suspension.CoroutineSingletons;

import continuations.SuspendBlock;

import androidx.lifecycle.ViewModelKt;

import com.torvitec.video.module.action.BaseAction;

import coroutine.CoroutineContinuation;

import concurrency.CoroutineLauncher;
import concurrency.CoroutineScope2;
import concurrency.ExecutionContexts;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Builds the zip path from the action and starts unzipping on a separate coroutine.
 */
public final class StartUnzipCoroutine extends SuspendBlock implements Function2 {
    public final VideoExporter viewModel;
    public final BaseAction action;

    public StartUnzipCoroutine(VideoExporter videoExporter, BaseAction baseAction, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.viewModel = videoExporter;
        this.action = baseAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        // The zip is expected at the action's work directory plus its zip file name.
        File file = new File(this.action.getWorkDir(), this.action.getZipFileName());
        VideoExporter videoExporter = this.viewModel;
        // getClass() throws NullPointerException if videoExporter is null, before anything is
        // launched.
        videoExporter.getClass();
        // UnzipModelCoroutine refuses the main thread, so the context passed here must not be the
        // main one.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(videoExporter), ExecutionContexts.background, new UnzipModelCoroutine(file, videoExporter, null), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope2 coroutineScope = (CoroutineScope2) obj;
        return ((StartUnzipCoroutine) create((CoroutineContinuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object obj) {
        return new StartUnzipCoroutine(this.viewModel, this.action, coroutineContinuation);
    }
}
