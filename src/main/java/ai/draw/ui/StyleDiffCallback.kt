package ai.draw.ui

import com.torvitec.video.module.action.AIStyleAction

object StyleDiffCallback : e1.b_2<AIStyleAction>() {

  override fun b(old: AIStyleAction, new: AIStyleAction): Boolean {
    return old == new
  }

  /**
   * Items match on subId and zipPath, while contents are compared by full equality.
   */
  override fun a(old: AIStyleAction, new: AIStyleAction): Boolean {
    return old.subId == new.subId && old.zipPath == new.zipPath
  }

}
