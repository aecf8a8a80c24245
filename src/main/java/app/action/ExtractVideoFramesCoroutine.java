/*
 * Coroutine body that splits the clip's video into JPEG frames with FFmpeg and reports progress to
 * an FFmpegProgressCallback in mode 0. invokeSuspend reads the ClipVideoAction from the shared
 * clipData reference, prepares the action's cache and decode directories, and hands the command
 * and callback adapter to FFmpegCommand.runCmd. The same clipData reference goes to the callback,
 * which reads it again in onComplete. create copies every captured field into a new instance bound
 * to the new continuation, and invoke chains create and invokeSuspend.
 */
package app.action;

import kotlin.ResultKt;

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
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref;

public final class ExtractVideoFramesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Ref.ObjectRef clipData;
   public final Handler handler;
   public final TipProgressDialog dialog;
   public final FragmentActivity fragment;
   public final AlbumActionProvider callback;
   public final GifVideoAction action;

   public ExtractVideoFramesCoroutine(AlbumActionProvider callback, Continuation cont, Ref.ObjectRef clipData, Handler handler, FragmentActivity fragment, GifVideoAction action, TipProgressDialog dialog) {
      super(2, cont);
      this.clipData = clipData;
      this.handler = handler;
      this.dialog = dialog;
      this.fragment = fragment;
      this.callback = callback;
      this.action = action;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      Ref.ObjectRef clipData = this.clipData;
      // clipData.element must be a ClipVideoAction, or this cast throws.
      ClipVideoAction action = (ClipVideoAction)clipData.element;
      String videoPath = action.getVideoPath();
      FFmpegProgressCallback callback = new FFmpegProgressCallback(this.dialog, this.fragment, clipData, this.callback, this.action);
      File tempDir = action.getCacheDir();
      // The cache directory is kept only when the video sits inside it. For example, with cache
      // /c, a video at /c/v.mp4 keeps /c, while a null path or /d/v.mp4 deletes it. The appended
      // separator stops /c2/v.mp4 from matching /c.
      if (videoPath == null || !new File(videoPath).getAbsolutePath().startsWith(tempDir.getAbsolutePath() + File.separator)) {
         FileUtils.delete(tempDir);
      }
      File pngFramesDir = action.getDecodeDir();
      // Deleting and then recreating the decode directory means it holds only this run's frames
      // before FFmpeg writes into it.
      FileUtils.delete(pngFramesDir);
      FileUtils.ensureDir(pngFramesDir);
      // One JPEG frame per second of video
      String[] command = new String[]{"ffmpeg", "-y", "-i", videoPath, "-vf", "fps=1", "-f", "image2", pngFramesDir + "/img_%5d.jpg"};
      FfmpegCallbackAdapter callbackAdapter = new FfmpegCallbackAdapter(1, this.handler, callback);
      FFmpegCommand.runCmd(command, callbackAdapter);
      // The body has no suspension points, so the result is always Unit.INSTANCE once runCmd
      // returns.
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ExtractVideoFramesCoroutine)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The captured objects are shared, not copied, so the new instance points to the same
      // clipData, dialog and activity.
      return new ExtractVideoFramesCoroutine(this.callback, completion, this.clipData, this.handler, this.fragment, this.action, this.dialog);
   }
}
