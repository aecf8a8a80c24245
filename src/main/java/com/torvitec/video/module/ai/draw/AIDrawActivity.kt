/*
 * Hosts the AI draw page. onCreate sets up the style list, posts setup work and starts
 * aiDrawFlowCoroutine, while Subscribe-annotated handlers close the page or react to dialog
 * answers. showTipsDialog and onNormalTipsDialogEvent share tipsType, which decides whether a
 * negative answer clears inputEditText. registerIfNeeded in onCreate pairs with unregister in
 * onDestroy. onImageClick rotates the tapped view and refills binding.flowLayout with fresh tags.
 */
package com.torvitec.video.module.ai.draw

import ai.draw.ui.aiDrawFlowCoroutine
import ai.draw.ui.loadFlowLayout
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.core.os.bundleOf
import com.torvitec.video.R
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.action.AIDrawAction
import com.torvitec.video.utils.AppCompatRobotoEditText
import app.dialog.BaseActivity
import app.dialog.ProgressDialog
import app.dialog.TipProgressDialog
import app.dialog.TipsParams
import app.subscribe.binding.ActivityAiDrawBinding
import ai.draw.ui.AIDrawActionProvider
import ai.draw.ui.AiDrawSetupRunnable
import ai.draw.ui.CallbackRunnable
import ai.draw.ui.DrawActionHandler
import ai.draw.ui.OnImageClickListener
import ai.draw.ui.SelectionAdapter
import ai.draw.ui.StickyEventHolder
import app.util2.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.aging.SpacingItemDecoration

public class AIDrawActivity : BaseActivity<ActivityAiDrawBinding>(
    ActivityAiDrawBinding::inflate
), OnImageClickListener {
    /**
     * AIFlowLayout's tags write the tapped tag's text into this field.
     */
    public val inputEditText: AppCompatRobotoEditText
        get() = binding.etInput

    /**
     * Both values are created on first read. onCreate casts actionLazy's value to AIDrawAction,
     * which throws if the provider returns another type.
     */
    val actionLazy = lazy(AIDrawActionProvider(this, 0))
    val viewModelLazy = lazy(AIDrawActionProvider(this, 1))
    /**
     * showTipsDialog sets it to NullDialog; onNormalTipsDialogEvent clears the input only while it
     * is ClearTextDialog.
     */
    var tipsType: AIDrawTipsType = AIDrawTipsType.NullDialog

    /**
     * 显示统一文案弹框。
     */
    public fun showTipsDialog(msg: Int) {
        tipsType = AIDrawTipsType.NullDialog
        val title = getString(msg)
        // Only the positive button gets a label; the negative pair carries an empty text and
        // false.
        val positive = Pair(getString(R.string.giveup), true)
        val negative = Pair("", false)
        val fragmentManager = supportFragmentManager
        val type = NormalTipsType.OtherTipsDialog
        val dialog = TwoButtonTipsDialog()
        val bundle = bundleOf("title" to title, "tvPositive" to positive)
        bundle.putSerializable("tvNegative", negative)
        bundle.putSerializable("type", type)
        bundle.putBoolean("isExitMode", false)
        dialog.arguments = bundle
        dialog.showDialog(fragmentManager)
    }

    /**
     * Sticky and delivered on the main thread. The stored sticky holder from ViewUtils is removed,
     * if there is one, before the page finishes, whichever holder the event argument is.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public fun onAiDrawCloseEvent(event: StickyEventHolder) {
        (ViewUtils.getStickyObject() as StickyEventHolder?)
            ?.let {
                ViewUtils.removeStickyEvent(it)
            }
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.registerIfNeeded(this)
        (binding.titleBar.tvTitle as AppCompatTextView).text = ViewUtils.getString(R.string.ai_draw)
        val rv = binding.rvStyle
        with(rv) {
            setHasFixedSize(true)
            layoutManager = StaggeredGridLayoutManager(
                1,
                StaggeredGridLayoutManager.VERTICAL
            )
            addItemDecoration(SpacingItemDecoration(1))
        }
        var index = 0
        val id = (actionLazy.value as AIDrawAction).materialId
        // Picks the style tab to open: material id 888889 gives index 2, 888888 gives 4, and
        // anything else gives 0.
        index = when (id) {
            "888888" -> 4
            "888889" -> 2
            else -> {
                0 // 默认加载了第一个分类
            }
        }
        rv.adapter = SelectionAdapter(lifecycleScope, index)
        // 设置默认选中项
        if (index > 0) {
            val runnable: Runnable = CallbackRunnable(index, 0, rv)
            rv.postDelayed(runnable, 100)
        }

        binding.root.postOnAnimation(AiDrawSetupRunnable(this, 0))

        val scope = lifecycleScope
        scope.launchWhenCreated {
            aiDrawFlowCoroutine(this@AIDrawActivity)
        }

        var camera: Fragment? = null
        // Removes the first leftover progress or two-button dialog fragment found, such as one the
        // fragment manager restored with the activity. The loop stops at the first match, so at
        // most one is removed per create. commitAllowingStateLoss lets the removal go through even
        // after state was saved.
        for (ui in supportFragmentManager.fragments) {
            if (ui is ProgressDialog || ui is TwoButtonTipsDialog || ui is TipProgressDialog) {
                camera = ui
                break
            }
        }
        camera?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerIfNeeded in onCreate, so the handlers stop receiving events after
        // destroy.
        ViewUtils.unregister(this)
    }

    override fun onImageClick(view: View) {
        // RTL spins from 360 to 0 and LTR from 0 to 360, so the rotation runs the other way in
        // mirrored layouts, over the platform's medium animation time.
        val direction = view.layoutDirection
        ViewUtils.animateRotation(
            view,
            if (direction == View.LAYOUT_DIRECTION_RTL) 360.0f else 0.0f,
            if (direction == View.LAYOUT_DIRECTION_RTL) 0.0f else 360.0f,
            resources.getInteger(android.R.integer.config_mediumAnimTime).toLong(),
            DecelerateInterpolator()
        ).start()
        val flowLayout = binding.flowLayout
        // Keeps child 0, the option item added in AIFlowLayout.onFinishInflate, and drops the tags
        // after it before reloading. The cast below needs the layout's context to be this
        // activity.
        flowLayout.removeViewsInLayout(1, flowLayout.viewCount)
        val scope = (flowLayout.context as AIDrawActivity).lifecycleScope
        scope.launchWhenCreated {
            loadFlowLayout(flowLayout)
        }
        flowLayout.postInvalidate()
    }

    /**
     * 统一文案弹框监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onNormalTipsDialogEvent(event: TipsParams) {
        // Dismisses the dialog that sent the event before looking at the answer; flag false
        // together with ClearTextDialog clears the input.
        event.base.dismissAllowingStateLoss()
        if (!event.flag && tipsType == AIDrawTipsType.ClearTextDialog) {
            inputEditText.text?.clear()
        }
    }

    companion object {
        /** The page's default mode; the posted work and click handlers read it first. */
        const val defaultFlags = 0
    }
}
