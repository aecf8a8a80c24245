package app.ai.figure

import kotlinx.coroutines.CoroutineScope

/**
 * 监听图片缓存变化，并将每次变化交给 [AIFigureViewModel] 处理。
 *
 * @property repository 持有图片缓存并处理其变化。
 */
internal class AiStyleFlowCollector(
    private val repository: AIFigureViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * 收集图片缓存流。
     *
     * @param scope 协程作用域。
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // 获取当前图片缓存的 Flow 响应式流
        val flow = repository.imageCache.fetcher.w("136993")

        // 每收到一次值，都交给 ViewModel 处理
        return flow.collect { value ->
            repository.onImageCacheChanged(value)
        }
    }
}
