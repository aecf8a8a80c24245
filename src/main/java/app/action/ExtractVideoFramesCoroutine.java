package app.action;

import X6.v0_2;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.album.AlbumActionProvider;
import app.file.FileUtils;
import app.dialog.TipProgressDialog;
import com.torvitec.video.module.action.ClipVideoAction;
import com.torvitec.video.module.action.GifVideoAction;
import com.coder.ffmpeg.jni.FFmpegCommand;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Clears the clip action's work directories and samples the video to JPEG frames. Completion opens
 * ClipVideoActivity through FFmpegProgressCallback mode 0.
 */
public final class ExtractVideoFramesCoroutine extends K8.i_2 implements Function2 {
   public final S8.z_2 clipData;
   public final Handler handler;
   public final TipProgressDialog dialog;
   public final FragmentActivity fragment;
   public final AlbumActionProvider callback;
   public final GifVideoAction action;

   public ExtractVideoFramesCoroutine(AlbumActionProvider callback, I8.a_2 cont, S8.z_2 clipData, Handler handler, FragmentActivity fragment, GifVideoAction action, TipProgressDialog dialog) {
      super(2, cont);
      this.clipData = clipData;
      this.handler = handler;
      this.dialog = dialog;
      this.fragment = fragment;
      this.callback = callback;
      this.action = action;
   }

   @Override
   public final Object C(Object $result) {
      v0_2.G($result);
      S8.z_2 clipData = this.clipData;
      // clipData.d must be a ClipVideoAction, or this cast throws.
      ClipVideoAction action = (ClipVideoAction)clipData.d;
      String videoPath = action.getVideoPath();
      FFmpegProgressCallback callback = new FFmpegProgressCallback(this.dialog, this.fragment, clipData, this.callback, this.action);
      // The directories come from the ClipVideoAction, not from the GifVideoAction field.
      File tempDir = action.cacheDir;
      FileUtils.delete(tempDir);
      File pngFramesDir = action.decodeDir;
      FileUtils.delete(pngFramesDir);
      FileUtils.ensureDir(pngFramesDir);
      // One JPEG frame per second of video
      String[] commandArraySx = new String[]{"ffmpeg", "-y", "-i", videoPath, "-vf", "fps=1", "-f", "image2", pngFramesDir + "/img_%5d.jpg"};
      FfmpegCallbackAdapter callbackAdapter = new FfmpegCallbackAdapter(1, this.handler, callback);
      FFmpegCommand.runCmd(commandArraySx, callbackAdapter);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // Only p2, the continuation, is used; p1 is ignored by x.
      return ((ExtractVideoFramesCoroutine)this.x((I8.a_2)p2, p1)).C(Unit.INSTANCE);
   }

   @Override
   public final I8.a_2 x(I8.a_2 completion, Object value) {
      return new ExtractVideoFramesCoroutine(this.callback, completion, this.clipData, this.handler, this.fragment, this.action, this.dialog);
   }
}
