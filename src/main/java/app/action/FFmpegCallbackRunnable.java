/*
 * Runnable that relays a single start, complete or cancel event to a stored IFFmpegCallBack,
 * chosen by mode. This lets the call run wherever the runnable is executed, such as on a Handler's
 * thread.
 */
package app.action;

import com.coder.ffmpeg.call.IFFmpegCallBack;

public final class FFmpegCallbackRunnable implements Runnable {
   // 0 = complete, 1 = start, anything else = cancel
   public final int mode;
   public final IFFmpegCallBack callback;

   public FFmpegCallbackRunnable(IFFmpegCallBack callback, int mode) {
      this.mode = mode;
      this.callback = callback;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         this.callback.onComplete();
         return;
      case 1:
         this.callback.onStart();
         return;
      default:
         this.callback.onCancel();
         return;
      }
   }
}
