/*
 * Loads AI draw data on the IO dispatcher and adds the resulting list to the layout as tags.
 */
package ai.draw.ui

import com.torvitec.video.module.ai.draw.AIFlowLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun loadFlowLayout(aiFlowLayout: AIFlowLayout) {
  aiFlowLayout.run {
    // The emitted value is cast to List, so a non-list emission throws here.
    flow<Any?> { loadAiDrawDataCoroutine(this) }.flowOn(Dispatchers.IO).collect { addTags(it as List<*>) }
  }
}
