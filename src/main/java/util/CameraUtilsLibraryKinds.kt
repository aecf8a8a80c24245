// CameraUtils' static helpers of libraries that nothing in the app calls: copies of CameraX config-option readers and its surface-processing quirk check, ExoPlayer's content-length metadata read, a lifecycle view-model lookup, a binding map and a log helper; kept out of the build.
package util

import androidx.camera.core.impl.utils.executor.f_2
import androidx.camera.core.internal.compat.quirk.SurfaceProcessingQuirk
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import binding.Binding
import cache.ContentMetadata
import cache.DefaultContentMetadata
import config.OptionReader
import logging.Logger
import options.ExecutorOptions
import options.StringOptions
import provider.ModelProvider
import version.info.DispatchingWrapper
import store.ConfigStore
import store.ExecutorHost
import java.nio.ByteBuffer
import java.util.concurrent.Executor

fun obtainExecutor(executorHost: ExecutorHost, threadExecutor: f_2): Executor =
    OptionReader.readOption(executorHost, ExecutorOptions.EXECUTOR_OPTION, threadExecutor) as Executor

fun readString(configStore: ConfigStore): String =
    configStore.getOption(StringOptions.STRING_OPTION) as String

fun readStringOr(configStore: ConfigStore, fallback: String): String =
    configStore.getOptionOrDefault(StringOptions.STRING_OPTION, fallback) as String

fun getContentLength(dataSource: ContentMetadata): Long {
    val bytes = (dataSource as DefaultContentMetadata).metadata.get("exo_len") as ByteArray?
    bytes?.let { return ByteBuffer.wrap(it).getLong() }
    return -1L
}

fun singletonMap(key: Class<*>, value: Binding): HashMap<Class<*>, Binding> =
    HashMap<Class<*>, Binding>().apply { put(key, value) }

fun getViewModel(owner: ViewModelStoreOwner, clazz: Class<*>): ViewModel =
    ModelProvider(owner).getModel(clazz)

fun hasSurfaceProcessingQuirk(wrapper: DispatchingWrapper): Boolean =
    wrapper.filterByClass(SurfaceProcessingQuirk::class.java)!!.any { quirk ->
        quirk.workaroundBySurfaceProcessing()
    }

fun logMessage(level: Int, msg: String, module: String) {
    // The level follows the message with no separator, so "failed" at level 3 logs "failed3".
    Logger.log(module, StringBuilder(msg).append(level).toString())
}
