/*
 * A coroutine body that combines a base bitmap and an overlay bitmap through EmojiOverlayAction.
 * With useFirstMode set it calls composeFrameWithStrip, and otherwise it calls addBorderedOverlay.
 * It never suspends: invoke makes a copy bound to the new continuation and runs it straight away,
 * returning the combined result or null.
 */
package app.emoji;

import kotlin.ResultKt;

import android.graphics.Bitmap;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class BlendBitmapsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap baseBitmap;
    public final Bitmap overlayBitmap;
    public final EmojiOverlayAction processor;
    public final boolean useFirstMode;

    public BlendBitmapsCoroutine(Bitmap bitmap, Bitmap bitmap2, boolean z4, EmojiOverlayAction emojiOverlayAction, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.baseBitmap = bitmap;
        this.overlayBitmap = bitmap2;
        this.useFirstMode = z4;
        this.processor = emojiOverlayAction;
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        boolean z4 = this.useFirstMode;
        EmojiOverlayAction emojiOverlayAction = this.processor;
        return new BlendBitmapsCoroutine(this.baseBitmap, this.overlayBitmap, z4, emojiOverlayAction, coroutineContinuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw.
        return ((BlendBitmapsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume that carries a failure is rethrown before any bitmap work.
        ResultKt.throwOnFailure(obj);
        Bitmap baseBitmap = this.baseBitmap;
        Bitmap overlayBitmap = this.overlayBitmap;
        boolean z4 = this.useFirstMode;
        EmojiOverlayAction emojiOverlayAction = this.processor;
        Object objAddBorderedOverlay = null;
        try {
            // These reads discard their values, but a null bitmap throws here and so ends in the
            // null result.
            baseBitmap.getWidth();
            baseBitmap.getHeight();
            overlayBitmap.getWidth();
            overlayBitmap.getHeight();
            if (z4) {
                objAddBorderedOverlay = EmojiOverlayAction.composeFrameWithStrip(emojiOverlayAction, baseBitmap, overlayBitmap);
            } else {
                objAddBorderedOverlay = EmojiOverlayAction.addBorderedOverlay(emojiOverlayAction, baseBitmap, overlayBitmap);
            }
        } catch (Exception e) {
            // Any failure yields null.
        }
        return objAddBorderedOverlay;
    }
}
