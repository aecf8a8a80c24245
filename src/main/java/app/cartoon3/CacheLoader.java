/*
 * Loader that runs an upload task for each AliUploadInfo and, when caching is on, remembers the
 * result per key so that a repeat key is answered from memory. createModuleHandler chooses between
 * a flow over the cached value and a fresh upload flow. In the fresh flow, CacheWriteCoroutine
 * writes each successful result back into cache.
 */
package app.cartoon3;

import ad.loader.BaseLoader;
import com.torvitec.video.AppApplication;
import com.torvitec.video.common.network.dto.AliUploadInfo;
import com.alibaba.sdk.android.oss.OSSClient;
import kotlin.Lazy;
import kotlinx.coroutines.Dispatchers;
import java.util.LinkedHashMap;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;
import app.upload.OssHolder;
import app.upload.OssUploadTaskKt;
import app.AppContextHolder;
import app.util2.ViewUtils;

public final class CacheLoader extends BaseLoader {

        /**
         * Filled by CacheWriteCoroutine with non-null results under non-empty keys.
         */
        public final LinkedHashMap cache;
        public final boolean cacheEnabled;

        @Override
        public final Flow createModuleHandler(Object obj, String str) {
            AliUploadInfo aliUploadInfo = (AliUploadInfo) obj;
            AliUploadInfo aliUploadInfo2 = null;
            // A null or empty key, or caching turned off, always leads to a new upload.
            if (this.cacheEnabled && str != null && str.length() != 0) {
                LinkedHashMap linkedHashMap = this.cache;
                if (linkedHashMap.containsKey(str)) {
                    aliUploadInfo2 = (AliUploadInfo) linkedHashMap.get(str);
                }
            }
            if (aliUploadInfo2 != null) {
                return FlowKt.flow(new ListEmitter(aliUploadInfo2));
            }
            OSSClient ossClient = OssHolder.client;
            Lazy lazy = ViewUtils.lazyValue;
            AppApplication instance = AppApplication.instance;
            AppContextHolder.getApplication();
            // Each emitted Result passes through CacheWriteCoroutine, which stores it under str
            // when it holds a value.
            return FlowKt.onEach(FlowKt.flow(new FlowForwarder(FlowKt.flow((collector, continuation) -> OssUploadTaskKt.uploadTask((kotlinx.coroutines.flow.FlowCollector) collector, aliUploadInfo, (kotlin.coroutines.Continuation) continuation)))), new CacheWriteCoroutine(this, str, null));
        }


        public CacheLoader(boolean z) {
            super(10, Dispatchers.getIO());
            this.cacheEnabled = z;
            this.cache = new LinkedHashMap();
        }

    }
