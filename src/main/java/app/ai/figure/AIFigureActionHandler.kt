/*
 * A click handler for the figure screen whose behaviour is fixed by the actionType given at
 * construction. Case 0 checks AppFlags, the typed text and the selected style in that order, then
 * shows progress and launches generation in the view model's scope. Cases 1 and 5 open the same
 * two-button confirm dialog, with a different title and type tag. Cases 2 and 3 restart the
 * intent's AIFigureAction; case 4 shows a title dialog, and any other value opens the exit dialog.
 */
package app.ai.figure

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.subscribe.binding.FigureBinding
import ai.draw.ui.TitleDialogFragment
import analytics.AnalyticsEvent
import app.report.CreateEventParams
import androidx.camera.core.impl.utils.executor.i_2
import utils.AppFlags
import toast.ToastUtils
import app.util2.ViewUtils
import com.torvitec.video.R
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.module.action.AIFigureAction
import com.torvitec.video.module.action.ActionFlow
import com.torvitec.video.module.ai.figure.AIFigure2Activity
import kotlinx.coroutines.launch
import kotlin.text.isBlank

/**
 * Each instance serves a single actionType. Because it implements (View) -> Unit, it can be passed
 * wherever a function taking the clicked View is expected.
 */
class AIFigureActionHandler(private val activity: AIFigure2Activity, private val actionType: Int) :
    (View) -> Unit {
    override fun invoke(view: View) {
        val activity = activity
        when (actionType) {
            //点击生成
            0 -> {
                // When AppFlags.isEnabled() is false, only the network-error toast is shown and
                // neither the text nor the style is checked.
                if (!AppFlags.isEnabled()) {
                    ToastUtils.show(R.string.ai_network_error)
                    return
                }

                //先判断有没有输入文字 再判断有没有选择绘制风格
                val text = (activity.binding as FigureBinding)
                    .inputEdit.text.toString()

                // A whitespace-only prompt such as "   " is rejected here, before the style is
                // looked at, so the empty-input tip wins when both the text and the style are
                // missing.
                if (text.isEmpty() || text.isBlank()) {
                    activity.showTipDialog(R.string.ai_input_empty_error, false)
                    return
                }

                // Null covers two cases: the style list is not loaded yet, or no index of 0 or
                // more is saved. Both show the style tip.
                val selectedStyleAction = activity.viewModel.getSelectedStyleAction()
                if (selectedStyleAction == null) {
                    activity.showTipDialog(R.string.ai_style_empty_error, false)
                    return
                } else {
                    i_2.k("c000_ai_create", CreateEventParams(selectedStyleAction, activity))
                    // The progress texts and dialog appear before the work is launched. launch
                    // returns at once, so this handler never waits for the generation or sees its
                    // result.
                    activity.startProgress(R.string.ai_make_tips, R.string.ai_make_tips2)
                    activity.showProgressDialog()
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch(
                        block = AiStyleConfigCoroutine(selectedStyleAction, viewModel, text)
                    )
                    // Every text field of the loading event is set to empty except status "1",
                    // eventName and module, and then the event is sent.
                    val event = AnalyticsEvent()
                    event.source = ""
                    event.type = ""
                    event.extra = ""
                    event.label = ""
                    event.content = ""
                    event.status = "1"
                    event.eventName = "f000_loading"
                    event.module = "aidraw"
                    event.send()
                }
            }

            //确认移除
            1 -> {
                // The keyboard is hidden before the dialog is shown.
                activity.hideKeyboard()
                val title = activity.getString(R.string.ai_all_clear_hint)
                // Each button text is paired with true. The positive pair goes in through bundleOf
                // and the negative one as a Serializable, under the keys "tvPositive" and
                // "tvNegative".
                val positiveText = activity.getString(R.string.ai_ok) to true
                val negativeText = activity.getString(R.string.cancel) to true
                // The "remove" tag is what separates this dialog from case 5's "clear" one, since
                // the two blocks differ otherwise only in the title string.
                val type = NormalTipsType.AIFigureTipsType("remove")
                val fragmentManager = activity.supportFragmentManager
                val dialog = TwoButtonTipsDialog()
                val bundle = bundleOf("title" to title, "tvPositive" to positiveText)
                bundle.putSerializable("tvNegative", negativeText)
                bundle.putSerializable("type", type)
                bundle.putBoolean("isExitMode", false)
                dialog.arguments = bundle
                dialog.showDialog(fragmentManager)
            }

            //重选 按钮可见时才处理
            2 -> {
                //点击这个按钮 也需要先收起键盘
                if (view.visibility == View.VISIBLE) {
                    activity.hideKeyboard()

                    val action = activity.intent.getSerializableExtra("extra_action")
                    // If the intent has no "extra_action" extra, or it holds another type, this
                    // cast throws.
                    val aiFigureAction = action as AIFigureAction

                    aiFigureAction.startWithPermissions(
                        activity, ActionFlow.AIDrawTakenFlow, false
                    )
                }
            }

            // Case 3 does the same as case 2 but without the visibility check.
            3 -> {
                //点击了 重选
                activity.hideKeyboard()

                val action = activity.intent.getSerializableExtra("extra_action")
                val aiFigureAction = action as AIFigureAction

                aiFigureAction.startWithPermissions(
                    activity, ActionFlow.AIDrawTakenFlow, false
                )
            }

            //提示弹窗
            4 -> {
                // The text comes from app resources and is handed to TitleDialogFragment as a
                // CharSequence under "title".
                val msg = ViewUtils.getAppString(R.string.ai_make_title)
                val fragmentManager = activity.supportFragmentManager
                TitleDialogFragment().apply {
                    arguments = Bundle().apply { putCharSequence("title", msg) }
                }.showDialog(fragmentManager)
            }

            //确认清空
            5 -> {
                activity.hideKeyboard()
                val title = activity.getString(R.string.ai_image_clear_hint)
                val positiveText = activity.getString(R.string.ai_ok) to true
                val negativeText = activity.getString(R.string.cancel) to true
                val type = NormalTipsType.AIFigureTipsType("clear")
                val fragmentManager = activity.supportFragmentManager
                val dialog = TwoButtonTipsDialog()
                val bundle = bundleOf("title" to title, "tvPositive" to positiveText)
                bundle.putSerializable("tvNegative", negativeText)
                bundle.putSerializable("type", type)
                bundle.putBoolean("isExitMode", false)
                dialog.arguments = bundle
                dialog.showDialog(fragmentManager)
            }

            //退出确认
            else -> {
                // This branch is reached by every actionType outside 0 to 5.
                activity.hideKeyboard()
                activity.showExitDialog()
            }
        }

        return
    }
}
