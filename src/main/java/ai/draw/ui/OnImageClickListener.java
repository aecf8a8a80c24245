/*
 * Callback interface that reports the view of an image that was clicked.
 */
package ai.draw.ui;

import android.view.View;

/** 点击图片的监听器 */
public interface OnImageClickListener {
  void onImageClick(View src_v);
}
