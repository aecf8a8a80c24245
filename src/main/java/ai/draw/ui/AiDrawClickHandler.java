/*
 * Handles the three clickable controls of the AI drawing screen, choosing the action from the kind
 * value fixed at construction. Kind 0 opens a title-only hint dialog. Kind 1 opens a two-button
 * confirmation for clearing the prompt. Any other kind runs the generate action, which shows a
 * toast, asks for input, or starts a coroutine in the activity's lifecycle scope. Each branch
 * returns Unit, so the object can serve as a Kotlin one-argument click callback.
 */
package ai.draw.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleKt;

import app.util2.ViewUtils;
import kotlinx.coroutines.BuildersKt;
import util.CameraUtils;
import utils.AppFlags;
import toast.ToastUtils;

import com.torvitec.video.base.NormalTipsType;
import com.torvitec.video.base.TwoButtonTipsDialog;
import com.torvitec.video.module.ai.draw.AIDrawActivity;
import com.torvitec.video.module.ai.draw.AIDrawTipsType;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class AiDrawClickHandler implements Function1 {

  /**
   * Selects the branch in invoke; AiDrawSetupRunnable passes 0 for the question icon, 1 for the
   * clear button and 2 for the generate button.
   */
  public final int kind;
  public final AIDrawActivity activity;


  public AiDrawClickHandler(AIDrawActivity activity, int id) {
    this.kind = id;
    this.activity = activity;
  }


  /**
   * The argument is ignored; only kind and activity decide what happens.
   */
  @Override
  public Object invoke(Object selfRef) {
    Unit kt;
    int i = AIDrawActivity.defaultFlags;
    FragmentManager fragmentManager;
    switch (this.kind) {
      case 0:
        /* 点击问号图标: 显示带标题的提示对话框 */
        String promptText = ViewUtils.getAppString(2131820613);
        fragmentManager = activity.getSupportFragmentManager();
        {
          TitleDialogFragment dialog = new TitleDialogFragment();
          Bundle args = new Bundle();
          args.putCharSequence("title", promptText);
          dialog.setArguments(args);
          dialog.showDialog(fragmentManager);
        }
        kt = Unit.INSTANCE;
        break;

      // Before this dialog is built, the activity's tips type is set to ClearTextDialog.
      case 1:
        /* 点击清除: 弹出确认清空输入内容的对话框 */
        activity.setTipsType(AIDrawTipsType.ClearTextDialog.INSTANCE);
        String titleText = activity.getString(2131820575);
        Boolean t_b_c = Boolean.TRUE;
        Pair positiveButtonText = new Pair(activity.getString(2131820583), t_b_c);
        Pair negativeButtonText = new Pair(activity.getString(2131821031), t_b_c);
        fragmentManager = activity.getSupportFragmentManager();
        NormalTipsType.OtherTipsDialog type = NormalTipsType.OtherTipsDialog.INSTANCE;
        {
          TwoButtonTipsDialog dialog = new TwoButtonTipsDialog();
          String extra = "tvPositive";
          String extra2 = "tvNegative";
          String extra3 = "type";
          String extra4 = "isExitMode";
          String extra5 = "title";
          // The bundle starts from the title and the positive-button pair; the negative pair, the
          // dialog type and a false isExitMode flag are added after it.
          Bundle params = CameraUtils.toBundle(extra5, titleText,
            extra, positiveButtonText);
          params.putSerializable(extra2, negativeButtonText);
          params.putSerializable(extra3, type);
          params.putBoolean(extra4, false);
          dialog.setArguments(params);
          dialog.showDialog(fragmentManager);
        }
        kt = Unit.INSTANCE;
        break;

      default:
        /*
         * 点击生成按钮: 没有网络时给出提示;
         * 否则输入内容非空时开始生成, 为空时提示用户输入.
         */
        if (!AppFlags.isEnabled()) {
          ToastUtils.showToast(2131821018);
          kt = Unit.INSTANCE;
        } else {
          String userInput = String.valueOf(activity.getInputEditText().getText());
          // An empty prompt is turned into null, so the single null check below covers both the
          // empty and the missing case.
          if (userInput.length() <= 0) {
            userInput = null;
          }
          if (userInput != null) {
            // The generation job runs in the coroutine scope of the activity's lifecycle, so it is
            // cancelled when that lifecycle is destroyed.
            BuildersKt.launch(LifecycleKt.getCoroutineScope(activity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StateCollectContinuation(activity, userInput, null));
          } else {
            activity.showTipsDialog(2131820587);
          }
          kt = Unit.INSTANCE;
        }
    }
    return kt;
  }
}
