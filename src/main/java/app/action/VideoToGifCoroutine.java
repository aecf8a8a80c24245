package app.action;

import X6.v0_2;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.album.AlbumActionProvider;
import app.dialog.TipProgressDialog;
import com.torvitec.video.module.action.BaseVideoAction;
import com.torvitec.video.module.action.GifVideoAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hands frame extraction to the GifVideoAction with the clip's video path. Unlike
 * ExtractVideoFramesCoroutine, it clears no directories and builds no ffmpeg command itself.
 */
public final class VideoToGifCoroutine extends K8.i_2 implements Function2 {
   public final GifVideoAction gifAction;
   public final S8.z_2 clipData;
   public final Handler handler;
   public final TipProgressDialog dialog;
   public final FragmentActivity fragment;
   public final AlbumActionProvider callback;

   public VideoToGifCoroutine(AlbumActionProvider callback, I8.a_2 cont, S8.z_2 clipData, Handler handler, FragmentActivity fragment, GifVideoAction gifAction, TipProgressDialog dialog) {
      super(2, cont);
      this.gifAction = gifAction;
      this.clipData = clipData;
      this.handler = handler;
      this.dialog = dialog;
      this.fragment = fragment;
      this.callback = callback;
   }

   @Override
   public final Object C(Object $result) {
      v0_2.G($result);
      // Only the BaseVideoAction view of clipData.d is needed, so any subclass works.
      String videoPath = ((BaseVideoAction)this.clipData.d).getVideoPath();
      GifVideoAction gifAction = this.gifAction;
      // The last argument is 1 here and 0 in GifToPngFramesCoroutine; it selects the
      // GifConversionCallback variant.
      GifConversionCallback callback = new GifConversionCallback(this.dialog, gifAction, this.fragment, this.callback, 1);
      gifAction.extractFrames(videoPath, this.handler, callback);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((VideoToGifCoroutine)this.x((I8.a_2)p2, p1)).C(Unit.INSTANCE);
   }

   @Override
   public final I8.a_2 x(I8.a_2 completion, Object value) {
      return new VideoToGifCoroutine(this.callback, completion, this.clipData, this.handler, this.fragment, this.gifAction, this.dialog);
   }
}
