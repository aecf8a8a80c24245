/*
 * Coroutine body that stops editor playback, rewinds to the first frame, scrolls the snap list to
 * it and selects the play button, completing without suspending.
 */
package app.gif.ui;

import kotlin.ResultKt;

import com.torvitec.video.module.gif.GifEditorActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GifEditorResetContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GifEditorActivity activity;

    public GifEditorResetContinuation(Continuation completion, GifEditorActivity activity) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object completion) {
        return ((GifEditorResetContinuation) create(p1, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new GifEditorResetContinuation(completion, activity);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(p1);

        GifEditorActivity activity = this.activity;

        int defaultZero = GifEditorActivity.defaultZero;
        activity.stopPlayback(3);

        // currentIndex must be 0 before both the scroll and loadCurrentFrame read it. Here the
        // scroll runs first, the reverse of the order in the jump-to-last-frame body.
        activity.currentIndex = 0;
        activity.getSnapRecycler().scrollToPosition(activity.currentIndex);
        activity.loadCurrentFrame();
        activity.getPlayButton().setSelected(true);
        return Unit.INSTANCE;
    }
}
