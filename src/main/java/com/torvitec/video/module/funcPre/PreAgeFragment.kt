/*
 * Shows the step "1" dialog. On view creation it reports an analytics event with function id "3"
 * and fills in the step counter. It changes the video view's constraints on one device model, then
 * wires the seek bar, the error listener and the header action. It starts the bundled raw video
 * vd_age. Each onResume queues a PreAgeVideoRunnable on the video view's animation timing.
 */
package com.torvitec.video.module.funcPre

import analytics.AnalyticsEvent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.subscribe.binding.PreAgeBinding
import app.aging.BranchLambda
import app.cartoon2.NoOpErrorListener
import app.cartoon2.PreAgeBindingInflater
import app.cartoon2.PreAgeVideoRunnable
import app.cartoon2.ProgressSeekListener
import com.torvitec.video.R
import app.dialog.BaseBindingDialogFragment
import app.util2.setClickAction

class PreAgeFragment : BaseBindingDialogFragment(PreAgeBindingInflater.inflater as (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> androidx.viewbinding.ViewBinding) {

    private val lazyBinding = lazy {
        hasBinding
        return@lazy binding as PreAgeBinding
    }

    var countdownSeconds: Int = 60

    override fun onResume() {
        // After the base resume, a PreAgeVideoRunnable built from this fragment and 0 is posted to
        // run with the video view's next animation frame.
        super.onResume()
        (binding as PreAgeBinding).videoView.postOnAnimation(PreAgeVideoRunnable(this, 0))
    }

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
            funcId = "3"
        }.report()
        (binding as PreAgeBinding).apply {
            counterViews.stepNumber.setText("1")
            counterViews.stepLabel.setText(R.string.title_upload_photo_simple)
            if (Build.MODEL == "VKY-AL00") {
                // Device-specific adjustment of the video view constraints
                val lp = videoView.layoutParams as ConstraintLayout.LayoutParams
                // Unsetting topToTop and tying the bottom to anchorView's bottom moves where the
                // video ends vertically; the params must be assigned back for the new constraints
                // to be applied.
                lp.topToTop = ConstraintLayout.LayoutParams.UNSET
                lp.bottomToBottom = anchorView.id
                videoView.layoutParams = lp
            }

            seekBar.setOnSeekBarChangeListener(ProgressSeekListener(0, this@PreAgeFragment))
            videoView.setOnErrorListener(NoOpErrorListener())
            // The android.resource URI addresses the raw resource by package name and resource id,
            // so setVideoPath plays it without any file on disk.
            val source = "android.resource://${view.context.packageName}/${R.raw.vd_age}"
            videoView.setVideoPath(source)
            videoView.start()

            // The title bar's button goes on to step 2.
            header.ivBack.setClickAction(BranchLambda(13, this@PreAgeFragment))
        }

    }


}
