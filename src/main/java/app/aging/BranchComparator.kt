/*
 * Orders two values by a rule chosen by kind: kind 8 sorts TaskData by createTime, newest first,
 * and kinds 9, 10 and 11 each sort KeyConfig by position, ascending. Any other kind throws
 * IllegalArgumentException on its first compare.
 */
package app.aging

import app.providers.KeyCfg as KeyConfig
import com.torvitec.video.data.bean.TaskData
import java.util.Comparator

/**
 * Comparator whose ordering rule is selected by [kind].
 */
class BranchComparator(
    val kind: Int,
) : Comparator<Any?> {
    /**
     * Both arguments are cast without checks, so a list holding the wrong type throws
     * ClassCastException.
     */
    override fun compare(x: Any?, y: Any?): Int {
        val o1 = x
        val o2 = y
        when (kind) {
            8 ->
                return run {
                    // The operands are swapped, so compare(5, 9) becomes compareValues(9, 5),
                    // which is positive and puts 9 first; compareValues treats null as smallest,
                    // so null times sort last.
                    val lCreateTime = (o2 as TaskData).createTime
                    val rCreateTime = (o1 as TaskData).createTime
                    compareValues(lCreateTime, rCreateTime)
                }
            9 ->
                return run {
                    val a = o1 as KeyConfig
                    val b = o2 as KeyConfig
                    compareValues(a.position, b.position)
                }
            10 ->
                return run {
                    val a = o1 as KeyConfig
                    val b = o2 as KeyConfig
                    compareValues(a.position, b.position)
                }
            11 ->
                return run {
                    val a = o1 as KeyConfig
                    val b = o2 as KeyConfig
                    compareValues(a.position, b.position)
                }
            else -> throw IllegalArgumentException("BranchComparator kind $kind is built nowhere; see BranchComparatorLibraryKinds")
        }
    }
}
