/*
 * Coroutine body that stops editor playback and jumps to the last entry of the activity's GIF
 * action list. It then scrolls the snap list to that entry and selects the play button. It
 * completes without suspending.
 */
package app.gif.ui;

import kotlin.ResultKt;

import com.torvitec.video.module.gif.GifEditorActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class GifEditorLastFrameContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GifEditorActivity activity;

    public GifEditorLastFrameContinuation(Continuation completion, GifEditorActivity activity) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1, Object completion) {
        return ((GifEditorLastFrameContinuation) create(p1, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new GifEditorLastFrameContinuation(completion, activity);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(p1);

        GifEditorActivity activity = this.activity;

        int defaultZero = GifEditorActivity.defaultZero;
        activity.stopPlayback(3);

        // With five actions the index becomes 4; with none it becomes -1, and that value is what
        // loadCurrentFrame and the scroll below see.
        activity.currentIndex = activity.getGifActions().size() - 1;
        activity.loadCurrentFrame();
        // The scroll reads currentIndex, so it must stay after the assignment above.
        activity.getSnapRecycler().scrollToPosition(activity.currentIndex);
        activity.getPlayButton().setSelected(true);
        return Unit.INSTANCE;
    }
}
