/*
 * A coroutine body that loads the image at path as a bitmap sized to size through Glide, blocking
 * the running thread until the load ends. It returns the bitmap, or null when the load fails,
 * yields nothing or yields a recycled bitmap, so callers need only a null check. invoke casts its
 * arguments, builds a copy bound to the new continuation and runs it at once.
 */
package app.emoji;

import kotlin.Result;

import kotlin.ResultKt;

import app.AppContextHolder;

import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;

import com.torvitec.video.AppApplication;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;
    public final String path;
    public final Size size;

    public LoadBitmapCoroutine(String str, Size size, Continuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.path = str;
        this.size = size;
    }

    @Override
    public final Continuation create(Object obj, Continuation coroutineContinuation) {
        LoadBitmapCoroutine loadBitmapCoroutine = new LoadBitmapCoroutine(this.path, this.size, coroutineContinuation);
        // The scope passed to create is kept as the receiver.
        loadBitmapCoroutine.receiver = obj;
        return loadBitmapCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadBitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope2 = (CoroutineScope) this.receiver;
        String str = this.path;
        Size size = this.size;
        Object fallback = null;
        Object result;
        try {
            Result.Companion logger2 = Result.Companion;
            AppApplication application = AppApplication.instance;
            Context appContext = AppContextHolder.getAppContext();
            RequestBuilder request = com.bumptech.glide.Glide.with(appContext).asBitmap();
            // Hardware bitmaps are turned off, so the result is an ordinary bitmap whose pixels
            // can be read. get() waits for the request submitted at the width and height of size.
            Bitmap bitmap = (Bitmap) com.bumptech.glide.d_2.b((RequestBuilder) request.set(Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.FALSE)).load(str).submit(size.getWidth(), size.getHeight()).get();
            result = bitmap;
            // A missing or already recycled bitmap is reported as null.
            if (result != null && !bitmap.isRecycled()) {
                bitmap.getWidth();
                bitmap.getHeight();
            } else {
                result = null;
            }
        } catch (Throwable th) {
            // Catching Throwable also traps errors and interruptions thrown by get(), turning them
            // into a failure value.
            Result.Companion logger22 = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        // A failed load yields null instead of the failure.
        return !(result instanceof Result.Failure) ? result : fallback;
    }
}
