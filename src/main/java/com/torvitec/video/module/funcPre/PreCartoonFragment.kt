/*
 * Shows the step "3" dialog and reports an analytics event with function id "1". It installs a
 * back-press callback bound to the fragment's lifecycle. It routes the seek bar, the header action
 * and three buttons to indexed handlers. It collects stage changes in the view-lifecycle scope,
 * while launchStage emits an index from the fragment-lifecycle scope.
 */
package com.torvitec.video.module.funcPre

import analytics.AnalyticsEvent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torvitec.video.activity.BackPressCallback
import app.subscribe.binding.PreCartoonBinding
import app.cartoon2.IntEmitter
import app.cartoon2.PreCartoonBindingInflater
import app.cartoon2.PreCartoonClickHandler
import app.cartoon2.PreCartoonClickListener
import app.cartoon2.ViewLifecycleCollector
import com.torvitec.video.R
import app.dialog.BaseBindingDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import app.player2.PlayerEvent
import app.util2.setClickAction

class PreCartoonFragment : BaseBindingDialogFragment(PreCartoonBindingInflater.inflater as (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> androidx.viewbinding.ViewBinding) {

    /**
     * Holds the current stage as an Int starting at 1; as a StateFlow it replays the latest value
     * to new collectors and skips emissions equal to the current one.
     */
    val eventChannel = MutableStateFlow(1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsEvent().apply {
            source = ""
            label = ""
            extra = ""
            detail = ""
            remark = ""
            status = "1"
            page = "f000_function_page"
            funcId = "1"
        }.report()
        // With the fragment as lifecycle owner, the callback is only active while the fragment is
        // started and is removed once it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(true))
        (binding as PreCartoonBinding).apply {
            header.stepNumber.setText("3")
            header.stepLabel.setText(R.string.title_liquid_food)
            // The seek bar clips the preview; the title bar's button opens the start paywall.
            progressBar.onProgress = PreCartoonClickHandler(this@PreCartoonFragment, 0)
            nextArea.ivBack.setClickAction(PreCartoonClickHandler(this@PreCartoonFragment, 1))
            // The three style buttons share one listener class, told apart only by index 0, 1 or
            // 2.
            firstButton.setOnClickListener(PreCartoonClickListener(this@PreCartoonFragment, 0))
            secondButton.setOnClickListener(PreCartoonClickListener(this@PreCartoonFragment, 1))

            thirdButton.setOnClickListener(PreCartoonClickListener(this@PreCartoonFragment, 2))
            viewLifecycleOwner.lifecycleScope.launch {
                // Each chosen stage reaches the style buttons and the preview (LambdaDispatcher kind 17)
                // while the view is started.
                ViewLifecycleCollector(this@PreCartoonFragment, this@PreCartoonFragment)()
            }
        }
    }

    /**
     * Launches in the fragment's lifecycle scope, so an emission started here is not cancelled
     * when the view goes away, only when the fragment is destroyed.
     */
    fun launchStage(index: Int) {
        lifecycle.coroutineScope.launch {
            IntEmitter(this@PreCartoonFragment, index)()
        }
    }


}
