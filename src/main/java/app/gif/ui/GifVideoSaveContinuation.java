/*
 * Coroutine body that starts frame extraction from a GifVideoAction's video, using the
 * ClipVideoActivity's handler and an FfmpegCallbackAdapter built with the activity and the action.
 * It returns Unit as soon as extractFrames returns and never suspends.
 */
package app.gif.ui;

import kotlin.ResultKt;

import android.os.Handler;

import com.torvitec.video.module.action.GifVideoAction;
import com.torvitec.video.module.gif.ClipVideoActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GifVideoSaveContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GifVideoAction action;
    public final ClipVideoActivity activity;

    public GifVideoSaveContinuation(GifVideoAction action, ClipVideoActivity activity, Continuation completion) {
        super(2, completion);
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object completion) {
        return ((GifVideoSaveContinuation) create(p1, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // create copies both captured references into the new instance; the value argument is
        // ignored.
        return new GifVideoSaveContinuation(action, activity, completion);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before extraction starts.
        ResultKt.throwOnFailure(p1);
        GifVideoAction action = this.action;
        String videoPath = action.getVideoPath();
        action.extractFrames(videoPath, (Handler) activity.placeholder.getValue(), new app.action.FfmpegCallbackAdapter(6, activity, action));

        return Unit.INSTANCE;
    }
}
