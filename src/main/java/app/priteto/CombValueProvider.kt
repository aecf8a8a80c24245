/*
 * Returns one activity value chosen by index. Index 0 casts the intent's "extra_result" extra to
 * SimpleDetectExtra, so a missing extra throws. Index 1 creates the view model through the action,
 * index 2 gives the style2 to style4 views, and any other index gives all four views.
 */
package app.priteto

import com.torvitec.video.module.ai.comb.PriteToActivity
import com.torvitec.video.module.face.SimpleDetectExtra

class CombValueProvider(private val index: Int, private val activity: PriteToActivity) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (index) {
            0 -> activity.intent.getSerializableExtra("extra_result") as SimpleDetectExtra
            1 -> {
                activity.combAction.create(activity) as PriteToViewModel
            }
            2 -> activity.binding2.let { listOf(it.style2View, it.style3View, it.style4View).toTypedArray() }
            else -> activity.binding2.let { listOf(it.style1View, it.style2View, it.style3View, it.style4View).toTypedArray() }
        }
    }
}
