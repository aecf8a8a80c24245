/*
 * Coroutine body that decodes a GIF at inputPath into numbered PNG files using FFmpeg.
 * invokeSuspend builds a GifConversionCallback in mode 0 from the dialog, action, activity and
 * album callback. It then resets the action's work directories and starts the command through
 * FFmpegCommand.runCmd with an adapter holding the handler and that callback. create rebuilds the
 * instance with the same captured references for a new continuation, and invoke runs create and
 * then invokeSuspend, always returning Unit.
 */
package app.action;

import kotlin.ResultKt;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.album.AlbumActionProvider;
import app.file.FileUtils;
import app.dialog.TipProgressDialog;
import com.torvitec.video.module.action.GifToGifAction;
import com.coder.ffmpeg.jni.FFmpegCommand;

import java.io.File;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class GifToPngFramesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final GifToGifAction action;
   public final String inputPath;
   public final Handler handler;
   public final TipProgressDialog dialog;
   public final FragmentActivity fragment;
   public final AlbumActionProvider callback;

   public GifToPngFramesCoroutine(GifToGifAction action, String inputPath, Handler handler, TipProgressDialog dialog, FragmentActivity fragment, AlbumActionProvider callback, Continuation cont) {
      super(2, cont);
      this.action = action;
      this.inputPath = inputPath;
      this.handler = handler;
      this.dialog = dialog;
      this.fragment = fragment;
      this.callback = callback;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      GifConversionCallback callback = new GifConversionCallback(this.dialog, this.action, this.fragment, this.callback, 0);
      // Clear the work directories, then decode every GIF frame to a PNG
      File tempDir = this.action.getCacheDir();
      // Unlike ExtractVideoFramesCoroutine, the cache directory is passed to FileUtils.delete
      // without checking whether inputPath lies inside it.
      FileUtils.delete(tempDir);
      File pngFramesDir = this.action.getDecodeDir();
      FileUtils.delete(pngFramesDir);
      FileUtils.ensureDir(pngFramesDir);
      String path = this.inputPath;
      // -vsync 0 passes frames through without duplicating or dropping them to fit a frame rate,
      // so each GIF frame yields one PNG.
      String[] commandArray = new String[]{"ffmpeg", "-y", "-i", path, "-vsync", "0", pngFramesDir + "/img_%5d.png"};
      Arrays.toString(commandArray);
      FfmpegCallbackAdapter callbackAdapter = new FfmpegCallbackAdapter(2, this.handler, callback);
      FFmpegCommand.runCmd(commandArray, callbackAdapter);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((GifToPngFramesCoroutine)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new GifToPngFramesCoroutine(this.action, this.inputPath, this.handler, this.dialog, this.fragment, this.callback, completion);
   }
}
