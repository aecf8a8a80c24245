/*
 * Hosts the AI figure screen. It inflates FigureBinding, wires the click handlers, the prompt
 * field and the style list, and starts coroutines that observe AIFigureViewModel. Dialogs it shows
 * report back through a TipsParams event. From the tips type text, the event flag and the stored
 * isExitMode argument, onNormalTipsDialogEvent decides whether to clear input, drop the chosen
 * image path or finish. Sticky events bring in the album selection and close requests, and each is
 * removed on receipt. On recreation, onCreate dismisses progress and tip dialogs left in the
 * fragment manager.
 */
package com.torvitec.video.module.ai.figure

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.blankj.utilcode.util.ActivityUtils
import app.ai.figure.AIFigureActionHandler
import app.ai.figure.AIFigureViewModel
import app.ai.figure.ClearButtonTextWatcher
import app.ai.figure.DetectExtraHolder
import app.ai.figure.LayoutUpdateRunnable
import app.ai.figure.ScrollTouchListener
import app.ai.figure.StyleSelectedHandler
import app.ai.figure.observeImageFile
import app.ai.figure.observeList
import app.ai.figure.observePairs
import app.ai.figure.observeScale
import app.ai.figure.observeState
import app.subscribe.binding.FigureBinding
import app.dialog.BaseActivity
import app.dialog.ProgressDialog
import app.dialog.TipProgressDialog
import app.dialog.TipsParams
import app.dispatch2.DispatchTask
import ai.draw.ui.ClickHandler
import ai.draw.ui.MarginSpec
import ai.draw.ui.StickyEventHolder
import ai.draw.ui.StyleAdapter
import app.util2.ViewUtils
import androidx.core.os.bundleOf
import com.torvitec.video.R
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.common.network.body.ImageScale
import com.torvitec.video.utils.AppCompatRtlImageView
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

class AIFigure2Activity : BaseActivity<FigureBinding>(
    FigureBinding::inflate
) {
    val viewModel: AIFigureViewModel by viewModels()
    /**
     * Built when the activity object is constructed, before onCreate, so it captures
     * lifecycleScope and a StyleSelectedHandler bound to this activity; it is attached to
     * styleList in onCreate.
     */
    val styleAdapter: StyleAdapter = StyleAdapter(
        lifecycleScope,
        StyleSelectedHandler(this)
    )

    // Each entry: item container, icon resource, image scale
    val styleItems: Array<Triple<ViewGroup, Int, ImageScale>> by lazy {
        // Lazy, so binding is read only on first use in onCreate, after inflation; the 9:16 and
        // 16:9 entries reuse the second and third icons.
        arrayOf<Triple<ViewGroup, Int, ImageScale>>(
            Triple(
                binding.imgBg11.rootView,
                R.drawable.ic_ai_figure_style_1,
                ImageScale.Scale11.instance
            ),
            Triple(
                binding.imgBg34.rootView,
                R.drawable.ic_ai_figure_style_2,
                ImageScale.Scale34.instance
            ),
            Triple(
                binding.imgBg43.rootView,
                R.drawable.ic_ai_figure_style_3,
                ImageScale.Scale43.instance
            ),
            Triple(
                binding.imgBg916.rootView,
                R.drawable.ic_ai_figure_style_2,
                ImageScale.Scale916.instance
            ),
            Triple(
                binding.imgBg169.rootView,
                R.drawable.ic_ai_figure_style_3,
                ImageScale.Scale169.instance
            )
        )
    }
    /**
     * Both margin specs convert 6 dp to pixels once, when the activity object is created, not on
     * each use.
     */
    val leftMargin = MarginSpec(1, ViewUtils.dpToPx(6))

    val rightMargin = MarginSpec(2, ViewUtils.dpToPx(6))

    /**
     * Hides the soft keyboard even when no view holds focus, by falling back to a hidden EditText
     * on the decor view so that a window token is available.
     */
    fun hideKeyboard() {
        binding.inputEdit.clearFocus()
        val window = window ?: return

        var view = window.currentFocus
        if (view == null) {
            with(window.decorView) {
                // Reuses the tagged EditText from an earlier call; otherwise it adds one sized 0
                // by 0 to the decor view, so repeated calls do not add another.
                view = findViewWithTag<View>("keyboardTagView")
                if (view == null) view = EditText(window.context).apply {
                    tag = "keyboardTagView"
                    (this@with as ViewGroup).addView(this, 0, 0)
                }
            }
            // Focusing the helper gives the window a focused view whose token
            // hideSoftInputFromWindow can use.
            view!!.requestFocus()
        }
        (ActivityUtils.getTopActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    /**
     * Shows a single-message dialog whose negative label is empty with flag false; isExitMode
     * travels in the arguments so the result handler can finish the activity whatever the flag.
     */
    fun showTipDialog(tip: Int, isExitMode: Boolean) {
        val title = getString(tip)
        val positive = getString(R.string.setting_dialog_confirm) to true
        val negative = "" to false
        val type = NormalTipsType.AIFigureTipsType("tip")
        TwoButtonTipsDialog().apply {
            arguments = bundleOf("title" to title, "tvPositive" to positive).apply {
                putSerializable("tvNegative", negative)
                putSerializable("type", type)
                putBoolean("isExitMode", isExitMode)
            }
        }.showDialog(supportFragmentManager)
    }

    /**
     * Both buttons carry flag true and isExitMode is false, so leaving depends only on the "exit"
     * branch in onNormalTipsDialogEvent.
     */
    fun showExitDialog() {
        val title = getString(R.string.ai_draw_exit_tips)
        val positive = getString(R.string.ai_draw_common_keep_editing) to true
        val negative = getString(R.string.td_quit) to true
        val type = NormalTipsType.AIFigureTipsType("exit")
        TwoButtonTipsDialog().apply {
            arguments = bundleOf("title" to title, "tvPositive" to positive).apply {
                putSerializable("tvNegative", negative)
                putSerializable("type", type)
                putBoolean("isExitMode", false)
            }
        }.showDialog(supportFragmentManager)
    }

    // 接收相册选择的图片Uri
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAIFigureAlbumUriEvent(detectExtraHolder: DetectExtraHolder) {
        // Removing the sticky event stops it being delivered again; the DispatchTask is posted
        // only when an event was actually removed, and it runs on the next animation frame.
        EventBus.getDefault().removeStickyEvent(DetectExtraHolder::class.java)?.let {
            binding.root.postOnAnimation(DispatchTask(5, this, it))
        }
    }

    // 接收关闭Activity事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAiDrawCloseEvent(event: StickyEventHolder) {
        // The close request is consumed first, and the activity finishes even when no sticky
        // object is found.
        ViewUtils.getStickyObject<StickyEventHolder>()?.let {
            ViewUtils.removeStickyEvent(it)
        }
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNormalTipsDialogEvent(event: TipsParams) {
        // Events of other tips types are ignored; the dialog that sent the event is dismissed
        // before its result is acted on.
        val type = event.tipsType as? NormalTipsType.AIFigureTipsType ?: return
        val dialog = event.base.apply {
            dismissAllowingStateLoss()
        }
        val ok = event.flag
        val text = type.text
        // With flag false, "clear" empties the prompt and "remove" nulls img_file_path in the
        // saved state; with flag true only "exit" finishes, and other texts such as "tip" do
        // nothing.
        if (!ok) {
            when (text) {
                "clear" -> binding.inputEdit.text?.clear()
                "remove" -> viewModel.savedStateHandle["img_file_path"] =
                    null
            }
        } else {
            when (text) {
                "exit" -> finish()
            }
        }
        // Runs after the branches above, so an exit-mode tip closes the activity whichever flag it
        // sent; the sending dialog must carry arguments, which both show methods here set.
        if (dialog.arguments!!.getBoolean("isExitMode", false))
            finish()
    }

    /**
     * Back never leaves directly; it asks for confirmation through the exit dialog.
     */
    override fun onBackPressed() = showExitDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.registerIfNeeded(this)
        with(binding) {
            (titleBar.tvTitle as AppCompatTextView).apply {
                text = ViewUtils.getAppString(R.string.main_home_ai_figure)
            }
            // Apply gradient to title
            val textPaint = clearTextView.paint
            // The gradient runs from the left edge to the measured text width and down one text
            // size, and CLAMP keeps the end colour past that; the width is measured once here.
            val width = textPaint.measureText(clearTextView.text.toString())
            val startColor = Color.parseColor("#FF2BF0FF")
            val endColor = Color.parseColor("#FFFFEB39")
            val textShader = LinearGradient(
                0f, 0f, width, clearTextView.textSize,
                intArrayOf(startColor, endColor), null, Shader.TileMode.CLAMP
            )
            clearTextView.paint.shader = textShader
            clearTextView.visibility = View.GONE
            (header.headerView as AppCompatRtlImageView).setImageResource(R.mipmap.ic_close_white)
            ViewUtils.setClickAction(header.rootView as ConstraintLayout, AIFigureActionHandler(this@AIFigure2Activity, 1))
            val action = AIFigureActionHandler(
                this@AIFigure2Activity, 2
            )
            ViewUtils.setClickAction(
                previewImage,
                action
            )
            styleList.apply {
                setHasFixedSize(true)
                itemAnimator = null
                adapter = styleAdapter
            }
            inputEdit.apply {
                // Caps the prompt at 500 characters; the filter drops typed or pasted input beyond
                // that.
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(500))
                setOnTouchListener(ScrollTouchListener(this, this@AIFigure2Activity))
                addTextChangedListener(ClearButtonTextWatcher(this@AIFigure2Activity))
            }
            inputGroup.visibility = View.VISIBLE
            ViewUtils.setClickAction(styleArrow, AIFigureActionHandler(this@AIFigure2Activity, 3))
            ViewUtils.setClickAction(titleIconView, AIFigureActionHandler(this@AIFigure2Activity, 4))
            ViewUtils.setClickAction(clearTextView, AIFigureActionHandler(this@AIFigure2Activity, 5))
            ViewUtils.setClickAction(titleBar.ivBack as AppCompatRtlImageView, AIFigureActionHandler(this@AIFigure2Activity, 6))
            // Each style item's label shows its scale's ratio text, and its click handler receives
            // the whole triple.
            styleItems.forEach {
                with(it.first) {
                    findViewById<TextView>(R.id.style_name)?.text = it.third.ratio
                    findViewById<ImageView>(R.id.style_icon)
                        ?.setImageResource(it.second)
                    setOnClickListener(ClickHandler(1, this@AIFigure2Activity, it))
                }
            }
            ViewUtils.setClickAction(generateButton, AIFigureActionHandler(this@AIFigure2Activity, 0))
            // The four observers run as child coroutines so they proceed together, while
            // observeState runs in the parent body; all of them stop when lifecycleScope is
            // cancelled on destroy.
            lifecycleScope.launch {
                launch { observeList(this@AIFigure2Activity) }
                launch { observePairs(this@AIFigure2Activity) }
                launch { observeImageFile(this@AIFigure2Activity) }
                launch { observeScale(this@AIFigure2Activity) }
                observeState(this@AIFigure2Activity)
            }

            // Posted so the layout update runs on the next animation frame, after this setup.
            root.postOnAnimation(LayoutUpdateRunnable(this@AIFigure2Activity, 0))
        }
        // After recreation the fragment manager may restore these dialogs; only the first dialog
        // of each type is dismissed, with state loss allowed.
        supportFragmentManager.fragments.filterIsInstance<ProgressDialog>().firstOrNull()?.dismissAllowingStateLoss()
        supportFragmentManager.fragments.filterIsInstance<TwoButtonTipsDialog>().firstOrNull()?.dismissAllowingStateLoss()
        supportFragmentManager.fragments.filterIsInstance<TipProgressDialog>().firstOrNull()?.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the ViewUtils.registerIfNeeded call at the start of onCreate.
        ViewUtils.unregister(this)
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
