package app.gif.ui

/**
 * Event bus event of the clip strip (ClipVideoActivity.onClipEvent): type 1 is a handle of
 * ClipRangeView (its touch action as state), type 2 the frame list's scroll state (ClipScrollListener).
 */
class InterstitialCallback(@JvmField val type: Int, @JvmField val state: Int)
