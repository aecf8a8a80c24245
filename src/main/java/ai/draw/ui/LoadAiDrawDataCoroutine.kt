/*
 * Reads the bundled aidraw raw resource, parses it with Gson into AiDrawData and emits its
 * descriptions list. Each call emits exactly one list, so a collector always receives a value.
 */
package ai.draw.ui

import com.blankj.utilcode.util.ResourceUtils
import com.google.gson.Gson
import com.torvitec.video.R
import com.torvitec.video.module.ai.draw.AiDrawData
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun loadAiDrawDataCoroutine(actionFlow2: FlowCollector<Any?>) {

    // 资源为空、缺失或解析失败时发射空列表
    val items = runCatching {
        ResourceUtils.readRaw2String(R.raw.aidraw, null)
            ?.takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson(it, AiDrawData::class.java) }
            ?.takeIf { it.descriptions.isNotEmpty() }
            ?.descriptions
            ?: emptyList()
    }.getOrElse { emptyList() }

    actionFlow2.emit(items)
}
