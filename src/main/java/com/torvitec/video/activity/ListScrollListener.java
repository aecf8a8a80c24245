/*
 * Declares a callback that receives a scrolled RecyclerView with flags telling whether it sits at
 * its top or at its bottom.
 */
package com.torvitec.video.activity;

import androidx.recyclerview.widget.RecyclerView;

public interface ListScrollListener {
  void onListScrolled(RecyclerView recyclerView, boolean atTop, boolean atBottom);
}
