/*
 * Coroutine body that starts GIF frame extraction for a clip's video. It reads the video path from
 * the shared clipData reference when it runs. It then builds a GifConversionCallback in mode 1
 * with the dialog, GIF action, activity and album callback, and hands the work to
 * GifVideoAction.extractFrames along with the handler. create copies the captured references into
 * a new instance for a fresh continuation, and invoke chains create and invokeSuspend. The result
 * is always Unit.
 */
package app.action;

import kotlin.ResultKt;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.album.AlbumActionProvider;
import app.dialog.TipProgressDialog;
import com.torvitec.video.module.action.BaseVideoAction;
import com.torvitec.video.module.action.GifVideoAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Ref;

public final class VideoToGifCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final GifVideoAction gifAction;
   public final Ref.ObjectRef clipData;
   public final Handler handler;
   public final TipProgressDialog dialog;
   public final FragmentActivity fragment;
   public final AlbumActionProvider callback;

   public VideoToGifCoroutine(AlbumActionProvider callback, Continuation cont, Ref.ObjectRef clipData, Handler handler, FragmentActivity fragment, GifVideoAction gifAction, TipProgressDialog dialog) {
      super(2, cont);
      this.gifAction = gifAction;
      this.clipData = clipData;
      this.handler = handler;
      this.dialog = dialog;
      this.fragment = fragment;
      this.callback = callback;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      // Only the BaseVideoAction view of clipData.element is needed, so any subclass works.
      String videoPath = ((BaseVideoAction)this.clipData.element).getVideoPath();
      GifVideoAction gifAction = this.gifAction;
      GifConversionCallback callback = new GifConversionCallback(this.dialog, gifAction, this.fragment, this.callback, 1);
      // A null videoPath is passed on as is, and this coroutine clears no directories itself,
      // unlike ExtractVideoFramesCoroutine.
      gifAction.extractFrames(videoPath, this.handler, callback);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((VideoToGifCoroutine)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new VideoToGifCoroutine(this.callback, completion, this.clipData, this.handler, this.fragment, this.gifAction, this.dialog);
   }
}
