/*
 * Suspend step that CacheLoader's onEach runs for each Result the upload flow emits; it stores a
 * successful AliUploadInfo in that loader's cache under its key. invoke builds a fresh copy bound
 * to the emitted Result and runs it at once, and the step never suspends. It returns Unit, so the
 * flow's elements pass on unchanged.
 */
package app.cartoon3;

import app.result2.ActionResults;
import app.result2.Result;
import com.torvitec.video.common.network.dto.AliUploadInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CacheWriteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The Result given to invoke, set by create before invokeSuspend reads it.
     */
    public Object scope;
    public final CacheLoader this$0;
    public final String key;

    public CacheWriteCoroutine(CacheLoader cacheLoader, String str, Continuation continuation) {
        super(2, continuation);
        this.this$0 = cacheLoader;
        this.key = str;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure, before any write to the cache.
        ResultKt.throwOnFailure(value);
        // valueOr falls back to null here, and a null skips the write.
        AliUploadInfo aliUploadInfo = (AliUploadInfo) ActionResults.valueOr((Result) this.scope, null);
        if (aliUploadInfo != null) {
            CacheLoader cacheLoader = this.this$0;
            if (cacheLoader.cacheEnabled) {
                String str = this.key;
                // Same checks as CacheLoader's read path, so a value stored here can be found
                // there.
                if (str != null && str.length() != 0) {
                    cacheLoader.cache.put(str, aliUploadInfo);
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object obj2) {
        Result result = (Result) value;
        return ((CacheWriteCoroutine) create(result, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        CacheWriteCoroutine cacheWriteCoroutine = new CacheWriteCoroutine(this.this$0, this.key, continuation);
        cacheWriteCoroutine.scope = scope;
        return cacheWriteCoroutine;
    }
}
