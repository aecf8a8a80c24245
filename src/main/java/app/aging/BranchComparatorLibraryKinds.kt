// Branches of BranchComparator for kinds nothing in the app constructs (0-7 and the default; SettingManager builds 9, 10, 11; the history list 8, back in BranchComparator), kept out of the build.
package app.aging

import app.view.ViewOffsetHelper
import com.torvitec.video.data.bean.TaskData
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.google.android.gms.common.api.Scope
import ordering.OrderedItem
import recycler.ListItemState
import recycler.PriorityItem
import java.util.Comparator

/**
 * Comparator whose ordering rule is selected by [kind].
 */
class BranchComparator(
    val kind: Int,
) : Comparator<Any?> {
    /**
     * Each branch casts both arguments to the type its kind expects, so elements of another type
     * make compare throw ClassCastException instead of returning an ordering.
     */
    override fun compare(x: Any?, y: Any?): Int {
        val o1 = x
        val o2 = y
        when (kind) {
            // Kind 0 sorts by ageValue, ascending; compareValues puts a null ageValue before any
            // non-null one.
            0 ->
                return run {
                    val a = o1 as PhotoFaceAgingAction
                    compareValues(a.ageValue, (o2 as PhotoFaceAgingAction).ageValue)
                }
            // Kind 1 uses the natural ordering of x through an unchecked cast, so y must be a type
            // that x's compareTo accepts.
            1 -> return (o1 as Comparable<Any?>).compareTo(o2)
            2 ->
                return run {
                    val l = o1 as Scope
                    val r = o2 as Scope
                    // Kind 2 sorts lexicographically by the scope URI string.
                    l.scopeUri.compareTo(r.scopeUri)
                }
            3 ->
                return run {
                    val a = o1 as PriorityItem
                    val b = o2 as PriorityItem
                    // Ascending priority: priorities 2 and 5 give -3, so the item with priority 2
                    // comes first.
                    a.priority - b.priority
                }
            4 ->
                return run {
                    val a = o1 as ListItemState
                    val b = o2 as ListItemState
                    // Only whether each view is null matters here; a non-null view sorts before a
                    // null one whatever the other fields hold.
                    val aView = a.view
                    val bView = b.view

                    // Items with a view first, then pinned ones, then by descending rank and ascending position.
                    when {
                        (aView == null) != (bView == null) -> if (aView == null) 1 else -1
                        else -> {
                            if (a.pinned == b.pinned) {
                                // b minus a gives descending rank: a.rank 3 and b.rank 1 give -2,
                                // so a comes first.
                                val byDepth = b.rank - a.rank

                                when {
                                    // Position only breaks ties: with equal rank, positions 4 and
                                    // 1 give 3, so b comes first.
                                    byDepth != 0 -> byDepth
                                    else -> a.position - b.position
                                }
                            } else {
                                // When exactly one item is pinned, the pinned one sorts first and
                                // rank and position are not checked.
                                if (a.pinned) {
                                    -1
                                } else {
                                    1
                                }
                            }
                        }
                    }
                }
            5 ->
                return run {
                    val a = o1 as OrderedItem
                    val b = o2 as OrderedItem
                    // Ascending by order: 1 before 3.
                    a.order - b.order
                }
            6 ->
                return run {
                    val lView = o1 as android.view.View
                    val rView = o2 as android.view.View
                    // Ascending by top edge, so the view higher in its parent comes first.
                    lView.top - rView.top
                }
            7 ->
                return run {
                    val a = o1 as android.view.View
                    val b = o2 as android.view.View
                    // aTop and bTop hold getZ values; the explicit comparison returns only -1, 0
                    // or 1.
                    val aTop = ViewOffsetHelper.getZ(a)
                    val bTop = ViewOffsetHelper.getZ(b)

                    when {
                        // Descending: Z values 4 and 2 give -1, so the view with the higher value
                        // sorts first.
                        aTop > bTop -> -1
                        aTop < bTop -> 1
                        else -> 0
                    }
                }
            else ->
                return run {
                    // Any kind not listed compares int arrays by their first element, ascending;
                    // an empty array throws IndexOutOfBoundsException.
                    val a = o1 as IntArray
                    val b = o2 as IntArray
                    a[0] - b[0]
                }
        }
    }
}
