/*
 * Collects the blurred bitmap on the main thread, sets it as the blur view's background and clears
 * the bottom view's background.
 */
package ai.draw.ui

import android.graphics.drawable.BitmapDrawable
import app.subscribe.binding.ViewBindingRoot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun loadBlur(viewHolder: ViewBindingRoot) {
  blurBitmap(viewHolder)
    .flowOn(Dispatchers.Main)
    .collect {
      viewHolder.apply {
        // Runs once per emission; blurBitmap emits a single bitmap.
        blurView.setBackground(BitmapDrawable(it))
        bottomView.setBackground(null)
      }
    }
}
