package app.emoji;

import base.Failure;
import base.Logger2;
import base.Results;

import results.ResultChecks;

import app.AppContextHolder;

import com.bumptech.glide.RequestBuilder;

import options.DecodeOptions;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;

import com.torvitec.video.AppApplication;

import coroutine.CoroutineContinuation;

import async.CoroutineScope2;

import suspension.CoroutineSingletons;

import coroutineimpl.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Loads the image at path, requested at the given size, and returns it. It returns null on any
 * failure or on a recycled result, and it never suspends.
 */
public final class LoadBitmapCoroutine extends SuspendLambda implements Function2 {
    public Object receiver;
    public final String path;
    public final Size size;

    public LoadBitmapCoroutine(String str, Size size, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.path = str;
        this.size = size;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object obj) {
        LoadBitmapCoroutine loadBitmapCoroutine = new LoadBitmapCoroutine(this.path, this.size, coroutineContinuation);
        // The receiver is the coroutine scope, kept here for invokeSuspend.
        loadBitmapCoroutine.receiver = obj;
        return loadBitmapCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadBitmapCoroutine) create((CoroutineContinuation) obj2, (CoroutineScope2) obj)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultChecks.throwOnFailure(obj);
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) this.receiver;
        String str = this.path;
        Size size = this.size;
        Object fallback = null;
        Object result;
        try {
            Logger2 logger2 = Results.logger;
            AppApplication application = AppApplication.universalInstance;
            Context appContext = AppContextHolder.getAppContext();
            RequestBuilder request = com.bumptech.glide.Glide.with(appContext).asBitmap();
            // A null size throws inside the try, so it also ends as a null result.
            Bitmap bitmap = (Bitmap) com.bumptech.glide.d_2.b(request.set(DecodeOptions.FLAG_OPTION, Boolean.FALSE)).load(str).submit(size.getWidth(), size.getHeight()).get();
            result = bitmap;
            // A recycled bitmap counts as no result.
            if (result != null && !bitmap.isRecycled()) {
                bitmap.getWidth();
                bitmap.getHeight();
            } else {
                result = null;
            }
        } catch (Throwable th) {
            Logger2 logger22 = Results.logger;
            result = new Failure(th);
        }
        // A failed load yields null instead of the failure.
        return Results.exceptionOrNull(result) == null ? result : fallback;
    }
}
