package app.ai.figure

import com.torvitec.video.module.action.AIStyleAction
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载 AI 风格动作配置的协程。
 *
 * 若当前 [action] 尚未持有 [com.torvitec.video.module.action.AIStyleAction.Config]，
 * 则在 [kotlinx.coroutines.Dispatchers.IO] 上下文中异步加载，
 * 之后调用 [AIFigureViewModel.runStyleAction] 执行实际绘制请求。
 *
 * @property action 待配置与执行的 [AIStyleAction] 实例。
 * @property repository 负责加载配置与执行绘制。
 * @property sessionId 传给绘制执行的字符串参数。
 */
internal class AiStyleConfigCoroutine(
    private val action: AIStyleAction,
    private val repository: AIFigureViewModel,
    private val sessionId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // 若 action 已持有配置，直接执行绘制，无需加载
        val existing = action.config
        // A config the action already holds is used as is, and loading happens only when it is
        // null.
        if (existing != null) {
            if (existing != null) {
                repository.runStyleAction(action, sessionId)
                return
            }
            // 清除配置并删除其缓存文件
            action.config = null
            File(action.configDir(), action.configFileName()).delete()
        }

        // The loaded config is stored on the action before runStyleAction, which runs back on the
        // caller's context after the IO work.
        action.config = withContext(Dispatchers.IO) {
            // 调用 loadConfig 异步加载风格动作的配置（在 IO 线程执行）
            repository.loadConfig(action)
        }

        // 执行风格绘制动作
        return repository.runStyleAction(action, sessionId)
    }
}
