/*
 * Turns a horizontal strip of frame thumbnails and a range overlay into a start and end time in
 * milliseconds. onFinishInflate adds the strip first and the ClipRangeView above it. setData
 * stores the frames and the total duration. onClipRangeChanged combines the strip's scroll offset
 * with the handle positions to set startDuration and endDuration, then reports them to
 * clipDurationListener. Setting currentDuration moves the play line inside the selected range, and
 * the item sizes are derived so that 15 thumbnails fit between the handles.
 */
package com.torvitec.video.module.gif

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animal.props.PropSpacingDecoration
import app.gif.ui.ClipPictureAdapter
import app.gif.ui.ClipRangeView
import app.gif.ui.ClipRectChangeListener
import app.gif.ui.ClipScrollListener
import app.util2.ViewUtils
import com.torvitec.video.module.action.GifPictureAction
import callbacks.ProgressCallback
import com.blankj.utilcode.util.ScreenUtils
import kotlin.math.roundToInt

class ClipVideoLayout(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val clipView: ClipRangeView by lazy {
        ClipRangeView(context)
    }
    private val recyclerView: RecyclerView by lazy {
        RecyclerView(context).apply {
            setHasFixedSize(true)
            addItemDecoration(PropSpacingDecoration(this@ClipVideoLayout, 1))
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@ClipVideoLayout.adapter
            addOnScrollListener(onScrollListener)
        }
    }
    private val adapter: ClipPictureAdapter by lazy { ClipPictureAdapter(this) }
    /**
     * setData refills this same list object in place and never replaces it.
     */
    internal val imgActions: MutableList<GifPictureAction> by lazy { mutableListOf() }
    var totalDuration: Long = 0
    var startDuration: Long = 0
    /**
     * For example, a start of 5 000 and an end of 12 000 give 7 000.
     */
    val cutDuration: Long
        get() = endDuration - startDuration
    var currentDuration: Long = 0
        set(value) {
            field = value
            // Maps the time to an x position inside the clip rectangle. With clipStart 40,
            // clipWidth 200, start 5 000, cut 10 000 and value 7 500, the line lands at 90. It is
            // then clamped between clipStart and clipEnd, and postInvalidate lets the setter run
            // off the main thread.
            val position = clipView.clipStart + clipView.clipWidth * ((value - startDuration) / cutDuration.toFloat())
            val endPosition = Math.max(clipView.clipStart, Math.min(position, clipView.clipEnd))
            clipView.lineStart = endPosition
            clipView.postInvalidate()
        }
    /**
     * Holds 15 s until the first range change sets it.
     */
    var endDuration: Long = 15 * 1000L
    var clipDurationListener: ProgressCallback? = null
    /**
     * Multiplied by milliseconds per pixel in onClipRangeChanged, so it acts as the strip's scroll
     * offset in pixels.
     */
    @JvmField var scrollOffsetRatio = 0f

    /**
     * Milliseconds per pixel of the whole scroll range, computed on each use. For example,
     * 15_000 ms over 3_000 px gives 5.
     */
    private val recyclerViewDurationPx: Number
        get() = totalDuration.toFloat() / recyclerView.computeHorizontalScrollRange()
    private val clipRectListener: ClipRectChangeListener by lazy { ClipRectChangeListener(this) }
            /**
             * Start is the scroll offset in ms plus the left handle's distance from leftBoundW
             * times durationPx, and end adds the handle span times durationPx. With no scroll, a
             * 20 px handle offset, 100 px span and 50 ms/px, the range is 1 000 to 6 000. A range
             * of 12 000 to 17 000 over a 15 000 total becomes 10 000 to 15 000.
             */
            fun onClipRangeChanged(
                startW: Float, endW: Float, startX: Int, endX: Int
            ) {
                val offsetDuration = scrollOffsetRatio * recyclerViewDurationPx.toFloat()
                var clipStart = (offsetDuration + (startW - clipView.leftBoundW) * clipView.durationPx).toLong()
                var clipEnd = (clipStart + (endW - startW) * clipView.durationPx).toLong()

                // Keep the clip length and shift it back when it runs past the end
                if (clipEnd > totalDuration) {
                    clipStart -= clipEnd - totalDuration
                    clipEnd = totalDuration
                }
                // A clip longer than the total can be shifted below zero, so clamping here
                // shortens it instead.
                val newStart = Math.max(0L, clipStart)
                val newEnd = Math.min(totalDuration, clipEnd)
                startDuration = newStart
                endDuration = newEnd
                clipDurationListener?.onProgress(newStart, newEnd, startX, endX)
            }
    private val onScrollListener: ClipScrollListener by lazy { ClipScrollListener(this) }
    /**
     * The same 16 dp is used as the range overlay's side margins.
     */
    private val padding = ViewUtils.floatDpToPxValue(16f)
    /**
     * Computed once on first use, so the handle's width-to-height ratio of that moment is kept.
     */
    private val borderOpWhRatio: Number by lazy { clipView.leftBoundW.toFloat() / clipView.height }
    val itemHeight: Int
        get() {
            // Falls back to a size from the screen width when the strip has no height yet. A 1 080
            // px screen gives 166.6 minus 6 dp in pixels, truncated to an integer.
            val default = (ScreenUtils.getScreenWidth() * 54.0f / 350.0f - ViewUtils.floatDpToPxTruncated(6f)).toInt()
            return recyclerView.height.takeIf { it != 0 } ?: default
        }
    private val itemL: Float
        get() {
            // The handle width scaled to this layout's height, plus the side padding.
            return padding + height.toFloat() * borderOpWhRatio.toFloat()
        }
    val itemWidth: Int
        get() {
            val totalWidth = if (recyclerView.width != 0) recyclerView.width else ScreenUtils.getScreenWidth()
            // For example, a 1 080 px strip with itemL of 60 leaves 960 px, or 64 px for each of
            // the 15 items.
            val w = totalWidth.toFloat() - (itemL * 2)
            val thCount = 15 //一共需要15张图
            return (w / thCount).roundToInt()
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The strip fills the parent with 3 dp top and bottom margins and is added first, so the
        // overlay added next draws on top of it.
        ConstraintLayout.LayoutParams(-1, -1).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = ViewUtils.floatDpToPxTruncated(3f)
            bottomMargin = ViewUtils.floatDpToPxTruncated(3f)
        }.also { addView(recyclerView, it) }
        ConstraintLayout.LayoutParams(-1, -1).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = padding.toInt()
            marginEnd = padding.toInt()
        }.also {
            // The listener is attached before the view is added, so no handle change goes
            // unreported.
            clipView.clipRectListener = clipRectListener
            addView(clipView, it)
        }
    }

    private fun refreshAdapter() = adapter.notifyDataSetChanged()

    /**
     * Copies the frames and stores the duration at once. The adapter refresh is posted after 500
     * ms when the strip has no width yet, and with no delay otherwise.
     */
    fun setData(actions: List<GifPictureAction>, duration: Long) {
        with(imgActions) {
            clear()
            addAll(actions)
        }
        totalDuration = duration
        recyclerView.postDelayed({
            refreshAdapter()
        }, if (recyclerView.width == 0) 500L else 0L)
    }

    companion object {
        const val NO_FLAGS = 0
        /**
         * Static bridges that give callers outside the class access to the private
         * onClipRangeChanged, clipView and itemL.
         */
        @JvmStatic fun onClipRangeChanged(layout: ClipVideoLayout, startW: Float, endW: Float, startX: Int, endX: Int) = layout.onClipRangeChanged(startW, endW, startX, endX)
        @JvmStatic fun clipViewOf(layout: ClipVideoLayout): ClipRangeView = layout.clipView
        @JvmStatic fun itemLeftOf(layout: ClipVideoLayout): Float = layout.itemL
    }
}
