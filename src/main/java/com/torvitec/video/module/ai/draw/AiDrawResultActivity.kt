/*
 * Shows a finished AI draw result. When the base class reports the result ready, onResultReady
 * adds a tappable icon below the result content, sizes the result image to its aspect ratio for
 * style results, loads the image by result key and fills in the result text. Everything is read
 * from the lazy state property, so the "extra_result" extra must be present before state is first
 * used. Saving hands the action and the saved file to AiSaveSuccessActivity. Showing a figure
 * action whose style result has a prompt sends an analytics event.
 */
package com.torvitec.video.module.ai.draw

import analytics.AnalyticsEvent
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.dialog.BaseActivity
import com.torvitec.video.common.network.body.ImageScale
import com.torvitec.video.module.action.AIDrawAction
import com.torvitec.video.module.action.AIFigureAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.ai.figure.AIStyleResultState
import com.bumptech.glide.d_2
import app.subscribe.binding.ActivityAiDrawResultBinding
import com.blankj.utilcode.util.UriUtils
import app.result.RetryCondition
import ai.draw.ui.DrawResultBitmapLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import androidx.constraintlayout.widget.ConstraintLayout
import app.result.BaseResultActivity
import app.util2.ViewUtils
import app.aging.BranchLambda

class AiDrawResultActivity : BaseResultActivity<ActivityAiDrawResultBinding>(
    ActivityAiDrawResultBinding::bind
) {
    override fun getLayoutId(): Int = 2131492896

    override fun isDialogAllowed(): Boolean = false

    /**
     * Reads state, so a missing or wrongly typed "extra_result" fails here at the latest.
     */
    override fun onResultReady() {
        val closeIcon = AppCompatImageView(this, null)
        closeIcon.setImageResource(2131230999)
        // The constraints place the icon between the bottom of binding2's root and the bottom of
        // binding's root. It is centred horizontally because 0 is ConstraintLayout's parent id,
        // and the 30dp bottom margin is converted to pixels first.
        val params = binding2.root.id.let { anchorId ->
            ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToBottom = anchorId
                bottomToBottom = binding.root.id
                startToStart = 0
                endToEnd = 0
                bottomMargin = ViewUtils.floatDpToPx(30f)
            }
        }
        binding.rootView.addView(closeIcon, params)
        // The icon under the result opens the feedback page (BranchLambda kind 5).
        ViewUtils.setClickAction(closeIcon, BranchLambda(5, this))
        if (isActionAllowed(action)) {
            onRewardResult(RetryCondition.INSTANCE)
        }
        if (state is AIStyleResultState) {
            val imageView = binding2.ivResult
            val imageParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            // Inside this branch state is always a style result, so the Scale11 default applies
            // only when its scale is null; the ratio string lets ConstraintLayout size one side of
            // ivResult from the other.
            val aspectRatio = (state as? AIStyleResultState)?.scale ?: ImageScale.Scale11.instance
            imageParams.dimensionRatio = aspectRatio.ratio
            // Assigning the params back makes the view request a new layout, which is what applies
            // the new ratio.
            imageView.layoutParams = imageParams
        }
        val imageView2 = binding2.ivResult
        // Style results build the request through d_2.c and all others through d_2.b.
        val drawImageRequest = d_2
            .P(imageView2, state.resultKey).let {
                if (state is AIStyleResultState) {
                    d_2.c(it)
                } else {
                    d_2.b(it)
                }
            }
        // Starts the load into the same view the request was built for.
        drawImageRequest.into(imageView2)
        binding2.tvResult.text = state.result
    }

    override fun onResultSaved() = Unit

    override fun openSaveSuccess() {
        // Returns without opening anything when videoUri is null or no longer holds a uri.
        val videoUri = videoUri ?: return
        val uri = videoUri.get() ?: return

        val curAction = action
        val file = UriUtils.uri2File(uri)
        val intent = Intent(this, AiSaveSuccessActivity::class.java)
        // "extra_action" is the key AiSaveSuccessActivity reads back as its BaseAction.
        androidx.camera.core.d_2.u(intent, "extra_action", curAction)
        androidx.camera.core.d_2.u(intent, "extra_result", file)
        startActivity(intent)
    }

    /** The result the page opened with ("extra_result"): an AIStyleResultState for figure actions. */
    val state: AIDrawResultState by lazy {
        // The cast throws on first access if the extra is missing or is not an AIDrawResultState.
        intent.getSerializableExtra("extra_result") as AIDrawResultState
    }

    override fun getContentBindingInfo(): Flow<Any?> {
        // The flow body runs only when the flow is collected, and again for each collection.
        return flow { with(DrawResultBitmapLoader(this@AiDrawResultActivity)) { invoke() } }
    }

    override fun recordActionShown(action: BaseAction) {
        // The base bookkeeping runs for every action before the type-specific handling.
        super.recordActionShown(action)
        when (action) {
            is AIDrawAction -> Unit

            is AIFigureAction -> {
                // Only a style result with a non-empty prompt sends f000_ai_unlock, with the
                // prompt as content and the scale's sortOrder as extra.
                when (state) {
                    is AIStyleResultState -> {
                        (state as? AIStyleResultState)
                            ?.takeIf { !it.prompt.isNullOrEmpty() }
                            ?.let {
                                AnalyticsEvent().apply {
                                    eventName = "f000_ai_unlock"
                                    flag = "1"
                                    content = it.prompt ?: ""
                                    extra = it.scale.sortOrder.toString()
                                }.send()
                            }
                    }
                }
            }

            else -> Unit
        }
    }
}
