// Branches of BranchLambda for kinds nothing in the app constructs (1, 7, 8), kept out of the build.
package app.aging

import analytics.AnalyticsEvent
import com.torvitec.video.module.ai.comb.PriteToView
import com.torvitec.video.module.album.AlbumActivity
import com.torvitec.video.subscribe.substyle.SubscribeViewNature100

/**
 * Kinds 1 and 7 write into the AnalyticsEvent o and return Unit. Kind 8 returns whatever
 * purchaseSelectedNoFree returns. Any other kind returns null.
 */
private fun branchLambdaLibraryKinds(kind: Int, o: Any?, e1: Any?): Any? {
        when (kind) {
            1 ->
                return run {
                    val ev = o as AnalyticsEvent
                    val state = (e1 as PriteToView).data
                    // eventName is set only when data, style and styleNums are all present and the
                    // list is non-empty: styleNums [3, 7] gives "3", and otherwise the event is
                    // left as it is.
                    state?.style?.styleNums?.getOrNull(0)?.let { styleNumber ->
                        ev.eventName = styleNumber.toString()
                    }
                    Unit
                }
            7 ->
                return run {
                    val ev = o as AnalyticsEvent
                    val frag = e1 as AlbumActivity
                    ev.extra = frag.action.albumType()
                    // extra gets the action's album type; value gets the source type that the
                    // action derives from secondLazy's value.
                    ev.value = frag.action.sourceType(frag.secondLazy.value)
                }
            8 ->
                return run {
                    SubscribeViewNature100.purchaseSelectedNoFree(e1 as SubscribeViewNature100)
                }
        }
        return null
}
