/*
 * RecyclerView holder whose item view is the IncludeTitleBarBinding's root, cast to
 * ConstraintLayout; the binding stays reachable for updating that item.
 */
package com.torvitec.video.activity;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscribe.binding.IncludeTitleBarBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class TemplateItemViewHolder extends RecyclerView.ViewHolder {
   public final IncludeTitleBarBinding binding;

   public TemplateItemViewHolder(IncludeTitleBarBinding binding) {
      super((ConstraintLayout) binding.root);
      this.binding = binding;
   }
}
