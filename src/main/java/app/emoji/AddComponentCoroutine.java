package app.emoji;

import results.ResultChecks;

import kotlin.Unit;

import app.aging2.AgingVideoRecorder;
import app.aging2.ImageSource;

import app.face.ActionProcessor;

import coroutine.CoroutineContinuation;

import coroutineimpl.SuspendLambda;

import lambdas.QuadFunction;

import suspension.CoroutineSingletons;

/**
 * Mode 0 queues the source on an EmojiOverlayAction; any other mode queues it on an
 * AgingVideoRecorder. The processor must be of that type, or the cast throws.
 */
public final class AddComponentCoroutine extends SuspendLambda implements QuadFunction {
    public final int mode;
    public ImageSource item;
    public final ActionProcessor scope;

    public AddComponentCoroutine(ActionProcessor processor, CoroutineContinuation coroutineContinuation, int mode) {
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
                ResultChecks.throwOnFailure(obj);
                ImageSource imageSource = this.item;
                int cornerRadius = imageSource.id;
                ((EmojiOverlayAction) processor).pendingActions.add(imageSource);
                return Unit.a;
            default:
                ResultChecks.throwOnFailure(obj);
                ImageSource imageSource2 = this.item;
                int cornerRadius2 = imageSource2.id;
                ((AgingVideoRecorder) processor).pendingFrames.add(imageSource2);
                return Unit.a;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The two numeric arguments are only unboxed, so anything other than a Number throws
        // ClassCastException. Their values are not used.
        int type = this.mode;
        ((Number) obj).intValue();
        ((Number) obj2).intValue();
        ImageSource imageSource = (ImageSource) obj3;
        CoroutineContinuation coroutineContinuation = (CoroutineContinuation) obj4;
        switch (type) {
            case 0:
                // Each call creates a new instance that carries the source, so concurrent calls do
                // not share item. It runs at once and never suspends.
                AddComponentCoroutine addComponentCoroutine = new AddComponentCoroutine((EmojiOverlayAction) this.scope, coroutineContinuation, 0);
                addComponentCoroutine.item = imageSource;
                return addComponentCoroutine.invokeSuspend(Unit.a);
            default:
                AddComponentCoroutine addComponentCoroutine2 = new AddComponentCoroutine((AgingVideoRecorder) this.scope, coroutineContinuation, 1);
                addComponentCoroutine2.item = imageSource;
                return addComponentCoroutine2.invokeSuspend(Unit.a);
        }
    }
}
