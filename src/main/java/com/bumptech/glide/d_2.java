package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import androidx.core.os.BundleKt;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/** The app's own helpers filed under this name: the premium check, image loads and bundles. */
public final class d_2 {
    private d_2() {
    }

    /** True when the user holds a subscription, as the subscription helper knows it. */
    public static boolean N() {
        return e_2.o().isSubscribed();
    }

    /** Whether the paywall of this scene buys on its own after a delay (the scene's autoSub switch). */
    public static boolean Q(abtest.SceneConfig bean) {
        return bean.isAutoSub();
    }

    /** The delay before that purchase starts, in ms: the scene's auto_sub value (1 or 2) read as seconds; 0 or less means none. */
    public static long e(abtest.SceneConfig bean) {
        return bean.getAutoSub() * 1000L;
    }

    /** Logs that the delayed purchase of this scene started. */
    public static void T(abtest.SceneConfig bean) {
        android.util.Log.d("SubHelper", "auto subscribe scene=" + bean.getScene());
    }

    /** A request that loads model (a Bitmap, resource id, path, File, Uri or URL) for view. */
    public static RequestBuilder<Drawable> P(View view, Object model) {
        return Glide.with(view).load(model);
    }

    /** The request with the usual caching (the source and the result on disk). */
    public static <T> RequestBuilder<T> b(RequestBuilder<T> request) {
        return request.diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /** The request without any cache, for results that are rewritten at the same path. */
    public static <T> RequestBuilder<T> c(RequestBuilder<T> request) {
        return request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    /** Loads model into view with the options that options adds to the request. */
    public static void F(ImageView view, Object model, Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> options) {
        RequestBuilder<Drawable> request = options.invoke(P(view, model));
        (request != null ? request : P(view, model)).into(view);
    }

    /** A Bundle of the pairs. */
    @SafeVarargs
    public static Bundle g(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }

    /**
     * Decodes model to a Bitmap on the calling thread (never the main one), at most size (the
     * original size when null), within timeoutMs. fitInside keeps the aspect ratio inside size.
     */
    public static Object G(Object model, Size size, boolean fitInside, long timeoutMs, BaseRequestOptions<?> options)
            throws Exception {
        RequestBuilder<Bitmap> request = Glide.with(app.AppContextHolder.getAppContext()).asBitmap().apply(options).load(model);
        if (fitInside) {
            request = request.centerInside();
        }
        int width = size != null ? size.getWidth() : Target.SIZE_ORIGINAL;
        int height = size != null ? size.getHeight() : Target.SIZE_ORIGINAL;
        return request.submit(width, height).get(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /**
     * G with 30 s and fitting inside size; a null size or options takes the default. defaults is
     * the default-argument mask the call sites pass.
     */
    public static Bitmap H(Object model, Size size, BaseRequestOptions<?> options, int defaults) throws Exception {
        return (Bitmap) G(model, size, true, 30000L, options != null ? options : new RequestOptions());
    }
}
