package app.aging

import android.view.View
import app.helper.PlayerMediaSource
import app.result2.CartoonSuccess
import app.result2.DefaultScheduler
import com.bumptech.glide.Glide
import com.torvitec.video.R
import com.torvitec.video.module.aging.AgingResultActivity
import com.torvitec.video.module.aging.AgingResultState
import com.torvitec.video.module.action.PhotoFaceAgingAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the aging result screen, picked by kind: 0 the progress of the request, 1 the
 * result state (shows the aged image or plays the crossfade video), 2 the age chips.
 */
class BannerListener(private val activity: AgingResultActivity, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val binding = activity.binding2
        when (kind) {
            0 -> activity.updateProgress(value as Int, R.string.handling_imag)
            1 -> when (value) {
                DefaultScheduler -> Unit
                is CartoonSuccess -> {
                    activity.postFrameUpdate()
                    val state = value.state as AgingResultState
                    val path = state.path
                    if (state.isVideo) {
                        // A null path means the video could not be made; the image stays.
                        if (path != null) {
                            binding.videoView.setMedia(PlayerMediaSource.create(activity, path))
                            binding.videoView.visibility = View.VISIBLE
                        }
                    } else {
                        binding.videoView.visibility = View.INVISIBLE
                        Glide.with(binding.resultImage).load(state.imageUrl).into(binding.resultImage)
                    }
                }
                else -> activity.showProgressDialog()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val actions = value as List<PhotoFaceAgingAction>
                val adapter = binding.ageList.adapter as AgingAdapter
                adapter.selectedPosition = activity.agingViewModel.selectedIndex.value.coerceAtLeast(0)
                adapter.submitList(actions.map { AgingActionItem(it) })
            }
        }
    }
}
