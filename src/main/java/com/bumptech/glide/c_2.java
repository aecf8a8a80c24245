package com.bumptech.glide;

import android.util.Log;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;

/** The app's own helpers filed under this name: logging, named threads, job cancel. */
public final class c_2 {
    private c_2() {
    }

    /**
     * Runs block on a new thread named name (a default name when null). kind is the
     * default-argument mask the call sites pass; every other thread setting keeps its default.
     */
    public static Thread y(String name, Function0<Unit> block, int kind) {
        return ThreadsKt.thread(true, false, null, name, -1, block);
    }

    public static void c(String tag, String message) {
        Log.d(tag, message);
    }

    public static void T(String tag, String message) {
        Log.i(tag, message);
    }

    /** Cancels job when there is one. */
    public static void e(Job job) {
        if (job != null) {
            job.cancel(null);
        }
    }
}
