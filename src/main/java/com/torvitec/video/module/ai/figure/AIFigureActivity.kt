/*
 * Runs a screen that shows a three-column staggered grid of figures, a base-image preview and a
 * seek bar. It reads an action and an optional detection result from the intent. It listens on the
 * event bus for album picks, close requests and tips-dialog answers, and collects two view-model
 * flows while started. A successful translation writes the prompt and strength into the action and
 * asks the view model to translate; errors hide loading and show a one-button confirm dialog.
 * Registration with the event bus happens in onCreate and is undone in onDestroy.
 */
package com.torvitec.video.module.ai.figure

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.torvitec.video.databinding.ActivityAiFigureBinding
import com.torvitec.video.module.action.AIFigureAction
import com.torvitec.video.module.ai.draw.TranslateState
import com.torvitec.video.module.face.SimpleDetectExtra
import com.torvitec.video.utils.AppCompatRobotoEditText
import com.torvitec.video.R
import aidraw.AiDrawCloseEvent
import aidraw.FigureAdapter
import aidraw.ScrollToPositionRunnable
import app.dialog.BaseActivity
import base.CommonDialog
import base.NormalTipsEvent
import base.ToolFragmentA
import base.ToolFragmentB
import common.EventBusUtils
import image.ImageUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import resource.Resource
import resource.ResourceUtils
import state.Status
import tips.ShowTipsRunnable

class AIFigureActivity : BaseActivity<ActivityAiFigureBinding>(ActivityAiFigureBinding::inflate) {
    companion object {

        const val NO_ACTION = 0
        /**
         * Returns the seek-bar label view from the activity's view binding.
         */
        private fun getSeekBarFrame(activity: AIFigureActivity): AIFigureSeekBarFrameView {
            return activity.binding.seekBarLabel
        }

        /**
         * Extension properties in the companion let the activity body write viewModel and action
         * while the values still come from the lazy holders below.
         */
        private val AIFigureActivity.viewModel: AIFigureViewModel
            get() = getViewModel()

        private val AIFigureActivity.action: AIFigureAction
            get() = getAction()
    }

    val editWords: AppCompatRobotoEditText
        get() = binding.editWords

    /**
     * The cast runs on first access and throws if the "extra_action" extra is absent or of another
     * type.
     */
    private val actionLazy: Lazy<AIFigureAction> = lazy {
        intent.getSerializableExtra("extra_action") as AIFigureAction
    }
    private fun getAction(): AIFigureAction {
        return actionLazy.value
    }

    private val viewModelLazy = lazy {
        val action = this.action
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        ViewModelProvider(this)[AIFigureViewModel::class.java]
    }

    private fun getViewModel(): AIFigureViewModel {
        return viewModelLazy.value
    }

    /**
     * Set from the "extra_result" intent extra or a later album event; while it is null, a
     * successful translation does not call translate.
     */
    var detectExtra: SimpleDetectExtra? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAIFigureAlbumUriEvent(albumEvent: AlbumUriEvent) {
        detectExtra = albumEvent.detectExtra
        ImageUtils.load(binding.ivBaseMap, detectExtra?.imageUrl, null)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAiDrawCloseEvent(event: AiDrawCloseEvent) {
        // The sticky copy is removed so this sticky event is not redelivered to a later
        // subscriber, which would finish that screen on registration.
        EventBusUtils.getStickyEvent(AiDrawCloseEvent::class.java)?.let {
            EventBusUtils.removeStickyEvent(it)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusUtils.register(this)

        val intentObj = intent.getSerializableExtra("extra_result")
        if (intentObj != null) {
            detectExtra = intentObj as SimpleDetectExtra
        }
        (binding.topLayout.tvTitle as AppCompatTextView).text = EventBusUtils.getString(R.string.home_module_ai_draw)

        // 设置 RecyclerView
        val rvFigure = binding.recyclerView
        rvFigure.setHasFixedSize(true)
        rvFigure.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        rvFigure.addItemDecoration(FigureAdapter.ItemSpacingDecoration())

        // Maps the action id to a list position, for example "888889" gives 2 and any unknown id
        // gives 0.
        val childPosition = when (action.actionId) {
            "888889" -> 2
            "888888" -> 4
            else -> 0
        }
        rvFigure.adapter = FigureAdapter(lifecycleScope, childPosition)
        if (childPosition > 0) {
            // Only a nonzero position scrolls; the scroll is posted 100 ms after the adapter is
            // attached instead of running at once.
            rvFigure.postDelayed(ScrollToPositionRunnable(rvFigure, childPosition), 100)
        }
        binding.root.postOnAnimation(ShowPromptRunnable(this))

        // Both collectors run only while the activity is at least started and are suspended
        // otherwise.
        lifecycleScope.launchWhenStarted {
            launch {
                viewModel.translateState.collect { res -> loadTranslation(res) }
            }

            launch {
                viewModel.tipsState.collect { resource ->
                    if (resource.status == Status.SUCCESS) {
                        hideLoading()
                        // The current loading view is replaced with one showing the tips text, and
                        // the tips runnable fires one second later.
                        showLoading(100, R.string.ai_loading_tips)
                        binding.root.postDelayed(ShowTipsRunnable(this@AIFigureActivity, resource), 1000)

                    } else if (resource.status == Status.ERROR) {
                        hideLoading()
                        dismissDialog()
                        showConfirmDialog(R.string.process_analysing_fail_title)
                        ResourceUtils.getMessage(resource)
                    }
                }
            }
        }

        // Remove a dialog fragment that is already attached to this activity
        val dialogTemp = supportFragmentManager.fragments.find {
            it is CommonDialog || it is ToolFragmentA || it is ToolFragmentB
        }
        if (dialogTemp != null) {
            val tem = supportFragmentManager.beginTransaction()
            tem.remove(dialogTemp)
            tem.commit()
        }
    }

    /**
     * Called for each emission of translateState.
     */
    private suspend fun loadTranslation(res: Resource<TranslateState>) {
        if (res.status == Status.SUCCESS) {
            val translatedText = ResourceUtils.getData(res)?.translatedText
            if (translatedText != null) {
                action.prompt = translatedText
                // Progress is scaled to a fraction, so a progress of 75 gives a strength of 0.75.
                action.strength = binding.seekBar.progress.toFloat() / 100
                detectExtra?.let { extra ->
                    viewModel.translate(action, extra)
                }
            }
        } else if (res.status == Status.ERROR) {
            hideLoading()
            dismissDialog()

            var txtResid = R.string.process_analysing_fail_title
            // A message containing "0x404" selects the filter-failure text instead of the generic
            // failure title.
            if (ResourceUtils.getMessage(res).contains("0x404")) {
                txtResid = R.string.ai_filter_fail
            }
            showConfirmDialog(txtResid)
            ResourceUtils.getMessage(res)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNormalTipsDialogEvent(event: NormalTipsEvent) {
        event.dialog.dismiss()
        // The text is cleared only when the dialog was cancelled and the current type is
        // ClearTextDialog; showConfirmDialog resets the type to NullDialog, so its dialogs never
        // clear the words.
        if (!event.isConfirm && tipsType == AIFigureTipsType.ClearTextDialog) {
            editWords.text?.clear()
        }
    }

    private var tipsType: AIFigureTipsType = AIFigureTipsType.NullDialog

    private fun showConfirmDialog(txtId: Int) {
        tipsType = AIFigureTipsType.NullDialog
        // The cancel entry has an empty label and a false flag, while confirm uses the confirm
        // string with true.
        CommonDialog.show(
            title = getString(txtId),
            confirm = Pair(getString(R.string.ai_confirm), true),
            cancel = Pair("", false),
            fm = supportFragmentManager
        )
    }
}
