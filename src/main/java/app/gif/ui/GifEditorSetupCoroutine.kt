/*
 * Prepares the GIF editor screen. It sets a 150 ms frame delay and moves seekBar to match, then
 * loads frames on the IO dispatcher. Back on the caller's context it shows the current frame, the
 * frame count, the snap recycler and the border mask, and then starts playback. Frame loading must
 * finish first, because the later steps read gifActions.
 */
package app.gif.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.GifEditorBinding
import com.torvitec.video.module.gif.GifEditorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import animal.props.PropSpacingDecoration
import java.util.Locale
import kotlin.math.roundToInt

internal suspend fun gifEditorSetupCoroutine(activity: GifEditorActivity) {
    activity.frameDelay = 150L
    // The seek fraction is (delay − 50) / 950, rounded to three places through the string: (150 −
    // 50) / 950 = 0.10526, giving "0.105"; with a max of 1000 the progress becomes 105.
    val string = String.format(
        Locale.ENGLISH,
        "%.3f",
        (150L - 50).toFloat() / 950,
    )
    activity.seekBar.progress = (activity.seekBar.max * string.toFloat()).roundToInt()
    System.currentTimeMillis()
    // withContext suspends until every frame is loaded, so the steps below see the full gifActions
    // list.
    withContext(Dispatchers.IO) {
        loadFramesCoroutine(activity)
    }
    System.currentTimeMillis()
    activity.loadCurrentFrame()
    // Only a count above 1 selects the first string; both 0 and 1 use the second.
    activity.countText.value.text = if (activity.gifActions.size > 1) {
        activity.getString(2131820881, activity.gifActions.size)
    } else {
        activity.getString(2131820880, activity.gifActions.size)
    }
    activity.snapRecycler.apply {
        // Orientation 0 is horizontal, and the layout is not reversed.
        layoutManager = LinearLayoutManager(context, 0, false)
        adapter = activity.cacheKey.value
        clipChildren = true
        addItemDecoration(PropSpacingDecoration(activity, 2))
    }
    val borderMaskView = activity.borderMask.value.apply {
        // Colour 0 is fully transparent.
        setBackgroundColor(0)
    }
    // Centre the mask in the parent.
    borderMaskView.layoutParams = ConstraintLayout.LayoutParams(
        activity.maskSize.value,
        activity.maskSize.value,
    ).apply {
        startToStart = 0
        endToEnd = 0
        topToTop = 0
        bottomToBottom = 0
    }
    (activity.binding as GifEditorBinding).previewContainer.addView(borderMaskView)
    // wasPlaying is set before scheduleNextFrame(true) starts playback.
    activity.wasPlaying = true
    activity.scheduleNextFrame(true)
}
