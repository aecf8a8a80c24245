/*
 * A suspend lambda that hands an ImageSource to one of two processors. In mode 0 it appends the
 * item to an EmojiOverlayAction's pendingActions, and in any other mode to an AgingVideoRecorder's
 * pendingFrames. invoke builds a fresh instance for each call, stores the item on it and runs its
 * body at once. The body never suspends and returns Unit.
 */
package app.emoji;

import kotlin.ResultKt;

import kotlin.Unit;

import app.aging2.AgingVideoRecorder;
import app.aging2.ImageSource;

import app.face.ActionProcessor;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function4;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AddComponentCoroutine extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public final int mode;
    public ImageSource item;
    /**
     * Must be an EmojiOverlayAction in mode 0 and an AgingVideoRecorder in any other mode, or the
     * casts below throw ClassCastException.
     */
    public final ActionProcessor scope;

    public AddComponentCoroutine(ActionProcessor processor, Continuation coroutineContinuation, int mode) {
        super(4, coroutineContinuation);
        this.mode = mode;
        this.scope = processor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int type = this.mode;
        ActionProcessor processor = this.scope;
        switch (type) {
            case 0:
                // A resume that carries a failure is rethrown before the item is added.
                ResultKt.throwOnFailure(obj);
                ImageSource imageSource = this.item;
                int cornerRadius = imageSource.id;
                ((EmojiOverlayAction) processor).pendingActions.add(imageSource);
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                ImageSource imageSource2 = this.item;
                int cornerRadius2 = imageSource2.id;
                ((AgingVideoRecorder) processor).pendingFrames.add(imageSource2);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int type = this.mode;
        ((Number) obj).intValue();
        ((Number) obj2).intValue();
        ImageSource imageSource = (ImageSource) obj3;
        Continuation coroutineContinuation = (Continuation) obj4;
        switch (type) {
            case 0:
                AddComponentCoroutine addComponentCoroutine = new AddComponentCoroutine((EmojiOverlayAction) this.scope, coroutineContinuation, 0);
                addComponentCoroutine.item = imageSource;
                return addComponentCoroutine.invokeSuspend(Unit.INSTANCE);
            default:
                // Any nonzero mode becomes 1 on the new instance.
                AddComponentCoroutine addComponentCoroutine2 = new AddComponentCoroutine((AgingVideoRecorder) this.scope, coroutineContinuation, 1);
                addComponentCoroutine2.item = imageSource;
                return addComponentCoroutine2.invokeSuspend(Unit.INSTANCE);
        }
    }
}
