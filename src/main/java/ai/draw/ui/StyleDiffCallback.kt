/*
 * Tells DiffUtil when two style actions are the same item and when their content is unchanged.
 */
package ai.draw.ui

import com.torvitec.video.module.action.AIStyleAction

object StyleDiffCallback : androidx.recyclerview.widget.DiffUtil.ItemCallback<AIStyleAction>() {

  override fun areContentsTheSame(old: AIStyleAction, new: AIStyleAction): Boolean {
    return old == new
  }

  override fun areItemsTheSame(old: AIStyleAction, new: AIStyleAction): Boolean {
    // Two items are treated as the same only when both subId and zipPath match. Content equality
    // uses equals.
    return old.subId == new.subId && old.zipPath == new.zipPath
  }

}
