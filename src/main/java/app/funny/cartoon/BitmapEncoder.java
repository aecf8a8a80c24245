/*
 * A coroutine body that turns the image at path into encoded bytes paired with the bitmap's size.
 * It takes the Bitmap returned for the path and tries PNG first, then JPEG. Any throwable is
 * wrapped as a Kotlin Result failure and then turned into null, so the body returns either a Pair
 * of bytes and Size or null. create copies path into a fresh instance and keeps the scope
 * argument. invoke builds that instance and runs it once with Unit.
 */
package app.funny.cartoon;

import kotlin.ResultKt;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.graphics.Bitmap;
import android.util.Size;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BitmapEncoder extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final String path;

    public BitmapEncoder(String str, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.path = str;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        String str = this.path;
        try {
            Result.Companion companion = Result.Companion;
            Bitmap bitmap = com.bumptech.glide.d_2.H(str, null, null, 9);
            // A null bitmap short-circuits to a null result, and neither encoding is tried.
            if (bitmap != null) {
                // The size is read before encoding, so the same dimensions go with whichever
                // format succeeds.
                Size size = new Size(bitmap.getWidth(), bitmap.getHeight());
                // Prefer PNG, fall back to JPEG when PNG encoding fails
                byte[] pngBytes = androidx.camera.core.impl.utils.executor.i_2.o(bitmap, Bitmap.CompressFormat.PNG);
                if (pngBytes != null) {
                    obj = new Pair(pngBytes, size);
                } else {
                    byte[] jpegBytes = androidx.camera.core.impl.utils.executor.i_2.o(bitmap, Bitmap.CompressFormat.JPEG);
                    // If JPEG also yields null, the result is null rather than a Pair with no
                    // bytes.
                    obj = jpegBytes != null ? new Pair(jpegBytes, size) : null;
                }
            } else {
                obj = null;
            }
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            // A throwable from the bitmap call or from either encode is captured here instead of
            // ending the coroutine.
            obj = ResultKt.createFailure(th);
        }
        // A captured failure comes back as null, so the caller cannot tell an error from a missing
        // bitmap.
        if (!(obj instanceof Result.Failure)) {
            return obj;
        }
        return null;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((BitmapEncoder) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        BitmapEncoder bitmapEncoder = new BitmapEncoder(this.path, coroutineContinuation);
        bitmapEncoder.scope = obj;
        return bitmapEncoder;
    }
}
