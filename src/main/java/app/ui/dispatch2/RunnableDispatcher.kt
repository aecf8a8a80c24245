/*
 * Runs one deferred UI action chosen by an integer kind against an untyped target, so a single
 * Runnable class can be posted for several screens and adapters. run() casts target to the type
 * that kind expects and calls into it. Kinds 17, 19, 20 and 23 each map to one class, and every
 * other kind is handled as a LottieSpaceView.
 */
package app.ui.dispatch2



import com.torvitec.video.activity.AdCardBinder
import com.torvitec.video.activity.ListScrollListener
import com.torvitec.video.activity.NestedVideoAdapter
import com.torvitec.video.activity.ParentVideoAdapter
import com.torvitec.video.activity.SubscribeActivity
import com.torvitec.video.module.gif.ClipVideoActivity
import com.torvitec.video.module.seg.LottieSpaceView

import databinding.RecordItemNestedBinding
import events.SceneEvent
import app.util2.ViewUtils

/**
 * The caller must pair kind with a target of the matching class, because each branch uses a hard
 * cast that throws on a mismatch or a null target.
 */
class RunnableDispatcher(
    val kind: Int,
    val target: Any?
) : Runnable {
    override fun run() {
        // Any kind other than 17, 19, 20 and 23 falls to the LottieSpaceView branch.
        when (kind) {
            17 -> {
                with(target as SubscribeActivity) {
                    ViewUtils.post(SceneEvent(scene2))
                }
            }
            // Reports a scroll of the adapter's own list, and does nothing while recyclerView is
            // null.
            19 -> {
                with(target as NestedVideoAdapter) {
                    recyclerView?.let { onListScrolled(it, true, false) }
                }
            }
            20 -> {
                with(target as ParentVideoAdapter) {
                    recyclerView?.let {
                        // Without a layout manager the whole branch returns, so no nested list is
                        // notified.
                        val layoutManager = it.layoutManager ?: return@with
                        val visibleCountOnScreen = layoutManager.childCount
                        // Only children currently attached to the layout manager are visited, so
                        // off-screen rows get no scroll notice.
                        for (i in 0 until visibleCountOnScreen) {
                            val child = layoutManager.getChildAt(i)
                            // Rows whose holder is not an AdCardBinder, or whose owner is not a
                            // RecordItemNestedBinding, give null and are skipped.
                            val adCard = child
                                ?.let { view -> recyclerView?.getChildViewHolder(view) }
                                ?.let { holder -> return@let holder as? AdCardBinder }

                            ( adCard
                                ?.owner as? RecordItemNestedBinding

                                )?.let {
                                // This shadows the outer recyclerView and refers to the nested
                                // list inside the row.
                                val recyclerView = it.list
                                // A hard cast, so a nested adapter that is not a
                                // ListScrollListener throws here.
                                val scrollListenerSupport = recyclerView.adapter as ListScrollListener
                                scrollListenerSupport.onListScrolled(recyclerView, true, false)
                            }
                        }
                    }
                }
            }
            23 -> {
                with(target as ClipVideoActivity) {
                    // Images load only inside the callback passed to requestStoragePermission.
                    requestStoragePermission(false) { loadImages() }
                }
            }
            else -> {
                with(target as LottieSpaceView) {
                    lottieView.removeAllLottieOnCompositionLoadedListener()
                }
            }
        }
    }
}
