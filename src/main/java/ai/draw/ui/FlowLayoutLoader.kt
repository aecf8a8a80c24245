package ai.draw.ui

import com.torvitec.video.module.ai.draw.AIFlowLayout
import kotlinx.coroutines.flow.flowOn

suspend fun loadFlowLayout(aiFlowLayout: AIFlowLayout) {
  aiFlowLayout.run {
    // Loading runs on the dispatcher given to flowOn, while items are handled in the caller's
    // context.
    viewModel.loadAiDrawData().flowOn(ia.F_2.b).collect { animTime.onItemListener(it) }
  }
}
