package app.funny.cartoon;

import checks.ResultChecks;

import results.Failure;
import results.ResultCompanion;
import results.Results;

import suspension.CoroutineSingletons;

import continuations.SuspendBlock;

import android.graphics.Bitmap;
import android.util.Size;

import coroutine.CoroutineContinuation;

import concurrency.CoroutineScope2;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Loads the bitmap at path and returns its encoded bytes paired with its size, or null.
 */
public final class BitmapEncoder extends SuspendBlock implements Function2 {
    public Object scope;
    public final String path;

    public BitmapEncoder(String str, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.path = str;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any work starts.
        ResultChecks.throwOnFailure(obj);
        CoroutineScope2 coroutineScope = (CoroutineScope2) this.scope;
        String str = this.path;
        try {
            ResultCompanion companion = Results.COMPANION;
            Bitmap bitmap = com.bumptech.glide.d_2.H(str, null, null, 9);
            if (bitmap != null) {
                // The size comes from the decoded bitmap, so a 1080x1920 image reports 1080x1920
                // in either format.
                Size size = new Size(bitmap.getWidth(), bitmap.getHeight());
                // Prefer PNG, fall back to JPEG when PNG encoding fails
                byte[] pngBytes = androidx.camera.core.impl.utils.executor.i_2.o(bitmap, Bitmap.CompressFormat.PNG);
                if (pngBytes != null) {
                    obj = new Pair(pngBytes, size);
                } else {
                    byte[] jpegBytes = androidx.camera.core.impl.utils.executor.i_2.o(bitmap, Bitmap.CompressFormat.JPEG);
                    // If both encodings give null, the whole result is null.
                    obj = jpegBytes != null ? new Pair(jpegBytes, size) : null;
                }
            } else {
                obj = null;
            }
        } catch (Throwable th) {
            ResultCompanion companion2 = Results.COMPANION;
            obj = new Failure(th);
        }
        if (!(obj instanceof Failure)) {
            return obj;
        }
        return null;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope2 coroutineScope = (CoroutineScope2) obj;
        // Each call builds a fresh instance through create, so the stored scope belongs to that
        // call only.
        return ((BitmapEncoder) create((CoroutineContinuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object obj) {
        BitmapEncoder bitmapEncoder = new BitmapEncoder(this.path, coroutineContinuation);
        bitmapEncoder.scope = obj;
        return bitmapEncoder;
    }
}
