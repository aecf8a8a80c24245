/*
 * Wraps a PlayerOverlayBinding so RecyclerView can hold its views.
 */
package ai.draw.ui

import androidx.recyclerview.widget.RecyclerView
import app.subscribe.binding.PlayerOverlayBinding

class BindingHolder(val binding: PlayerOverlayBinding) : RecyclerView.ViewHolder(binding.root)
