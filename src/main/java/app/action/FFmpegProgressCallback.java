/*
 * Receives FFmpeg run events and drives a TipProgressDialog through them, with two flows selected
 * by mode. In the video-clip flow, start reports an analytics event and shows a non-cancelable
 * dialog. Completion opens ClipVideoActivity with the clip action and notifies the album callback.
 * An error shows a two-button tip that a registered DismissDialogSubscriber closes. In the
 * animal-props flow, completion launches a submit coroutine in the view model's scope with the
 * produced PNG. Each constructor fixes the mode and decides what data and target hold, and the
 * later casts rely on that pairing.
 */
package app.action;

import animal.props.AnimalPropsViewModel;
import animal.props.SubmitActionLambda;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelKt;

import app.album.AlbumActionProvider;
import analytics.AnalyticsEvent;
import app.dialog.TipProgressDialog;
import app.util2.ViewUtils;
import com.torvitec.video.base.NormalTipsType;
import com.torvitec.video.base.TwoButtonTipsDialog;
import com.torvitec.video.module.action.AnimalPropsAction;
import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.ClipVideoAction;
import com.torvitec.video.module.action.GifVideoAction;
import com.torvitec.video.module.gif.ClipVideoActivity;
import com.coder.ffmpeg.call.IFFmpegCallBack;

import util.CameraUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Ref;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class FFmpegProgressCallback implements IFFmpegCallBack {
   // 0 = clip video for GIF, 1 = animal props PNG
   public final int mode;
   public final TipProgressDialog progressDialog;
   public final FragmentActivity fragment;
   /**
    * Holds the Ref.ObjectRef in mode 0 and the PNG File in mode 1. Both are Serializable, so one
    * field serves both modes.
    */
   public final Serializable data;
   /**
    * Holds an AlbumActionProvider in mode 0, which may be null, or an AnimalPropsViewModel in mode
    * 1.
    */
   public final Object target;
   public final BaseAction action;

   public FFmpegProgressCallback(TipProgressDialog progressDialog, FragmentActivity fragment, Ref.ObjectRef clipData, AlbumActionProvider callback, GifVideoAction action) {
      this.mode = 0;
      this.progressDialog = progressDialog;
      this.fragment = fragment;
      this.data = clipData;
      this.target = callback;
      this.action = action;
   }

   public FFmpegProgressCallback(TipProgressDialog progressDialog, File pngFile, AnimalPropsViewModel viewModel, AnimalPropsAction action, FragmentActivity fragment) {
      this.mode = 1;
      this.progressDialog = progressDialog;
      this.data = pngFile;
      this.target = viewModel;
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onCancel() {
      // Both modes only dismiss the progress dialog on cancel. No navigation, submission or error
      // tip follows.
      switch(this.mode) {
      case 0:
         progressDialog.dismiss();
         return;
      default:
         progressDialog.dismiss();
         return;
      }
   }

   @Override
   public final void onComplete() {
      Object target = this.target;
      Serializable holder = this.data;
      TipProgressDialog dialog = progressDialog;
      switch(this.mode) {
      case 0:
         dialog.dismiss();
         int flags = ClipVideoActivity.DEFAULT_FLAGS;
         // This cast holds only because mode 0 comes solely from the constructor taking Ref.ObjectRef.
         Ref.ObjectRef clipData = (Ref.ObjectRef)holder;
         // The element is read at completion, not at construction, so it is whatever the shared
         // reference holds by then.
         ClipVideoAction action = (ClipVideoAction)clipData.element;
         Context view = this.fragment;
         Intent intent = new Intent(view, ClipVideoActivity.class);
         // putExtra accepts the action here, so ClipVideoAction is Serializable or Parcelable.
         intent.putExtra("extra_action", action);
         intent.putExtra("extra_source_path", action.getVideoPath());
         view.startActivity(intent);
         AlbumActionProvider provider = (AlbumActionProvider)target;
         // The album callback is optional. When it is null, only this notification is skipped and
         // the activity still starts.
         if(provider != null) {
            provider.invoke();
         }
         return;
      default:
         dialog.dismiss();
         // This cast holds because mode 1 comes only from the constructor taking the PNG File.
         File pngFile = (File)holder;
         Objects.toString(pngFile);
         AnimalPropsViewModel viewModel = (AnimalPropsViewModel)target;
         // The submission runs in the view model's scope, so it is tied to the view model's
         // lifetime rather than to this callback. The stored action is cast back to
         // AnimalPropsAction, which the mode 1 constructor supplied.
         BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new SubmitActionLambda(viewModel, (AnimalPropsAction)this.action, pngFile).invoke(s, c));
         return;
      }
   }

   @Override
   public final void onError(int resultCode, String resultMessage) {
      switch(this.mode) {
      case 0:
         TipProgressDialog script = progressDialog;
         script.dismiss();
         // The error code and message from FFmpeg are not shown. The tip uses fixed strings, and
         // the negative pair carries empty text with false.
         String message = ViewUtils.getAppString(2131820763);
         Pair positivePair = new Pair(ViewUtils.getAppString(2131821031), Boolean.valueOf(true));
         Pair negativePair = new Pair("", Boolean.valueOf(false));
         FragmentManager fragmentManager = this.fragment.getSupportFragmentManager();
         NormalTipsType.OtherTipsDialog type = NormalTipsType.OtherTipsDialog.INSTANCE;
         boolean exitMode = false;
         TwoButtonTipsDialog tipsDialog = new TwoButtonTipsDialog();
         Bundle args = CameraUtils.toBundle("title", message, "tvPositive", positivePair);
         args.putSerializable("tvNegative", negativePair);
         args.putSerializable("type", type);
         args.putBoolean("isExitMode", exitMode);
         tipsDialog.setArguments(args);
         tipsDialog.showDialog(fragmentManager);
         // setCancelable(false) on the DialogFragment keeps back presses and outside taps from
         // closing the tip, so it waits for the subscriber.
         tipsDialog.setCancelable(false);
         // A new subscriber is registered for each error. It closes the tip when a TipsParams
         // event arrives and then unregisters itself.
         ViewUtils.register((Object)(new DismissDialogSubscriber()));
         return;
      default:
         // Mode 1 errors only close the progress dialog.
         progressDialog.dismiss();
         return;
      }
   }

   @Override
   public final void onProgress(int progress, long timeMs) {
      // Both modes forward the progress value unchanged.
      switch(this.mode) {
      case 0:
         progressDialog.setProgress(progress);
         return;
      default:
         progressDialog.setProgress(progress);
         return;
      }
   }

   @Override
   public final void onStart() {
      TipProgressDialog dialog = progressDialog;
      FragmentActivity fragment = this.fragment;
      switch(this.mode) {
      case 0:
         AnalyticsEvent event = new AnalyticsEvent();
         // Every field starts empty, and only status, eventId and actionName carry values.
         // actionName is set twice, and the later value is the one reported.
         event.pageName = "";
         event.sourceName = "";
         event.contentType = "";
         event.contentId = "";
         event.actionName = "";
         event.extraInfo = "";
         event.status = "1";
         event.eventId = "f000_gif_effect_loading";
         event.actionName = "Video to gif";
         event.report();
         dialog.showDialog(fragment.getSupportFragmentManager());
         Dialog shownDialog = dialog.getDialog();
         // getDialog can return null before the DialogFragment builds its dialog. In that case the
         // cancelable flag is left unchanged.
         if(shownDialog != null) {
            shownDialog.setCancelable(false);
         }
         return;
      default:
         // Mode 1 shows the same non-cancelable dialog without any analytics report.
         dialog.showDialog(fragment.getSupportFragmentManager());
         Dialog innerDialog = dialog.getDialog();
         if(innerDialog != null) {
            innerDialog.setCancelable(false);
         }
         return;
      }
   }
}
