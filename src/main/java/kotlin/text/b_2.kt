/*
 * Iterates the pieces of c_2's input that lie between matches and yields each one as an IntRange.
 * hasNext and next compute a piece lazily through a(), which asks the match function in c for the
 * next match from the search index. Yielding a piece resets the state, so the following call
 * computes again. After the final piece, the text after the last match, the iterator is done.
 */
package kotlin.text

import java.util.NoSuchElementException

import rangeutil.RangeUtils

class b_2(sequence: c_2) : Iterator<IntRange> {
    @JvmField
    var v: IntRange? = null
    @JvmField
    var w: Int = 0
    @JvmField
    val X: c_2 = sequence
    @JvmField
    var d: Int = -1 // -1 for needs calculation, 1 calculated, 0 done
    /**
     * Start index of the next piece to yield; moves to just past each match.
     */
    @JvmField
    var e: Int
    /**
     * Where the match function looks next; -1 once the final piece has been produced.
     */
    @JvmField
    var i: Int

    init {
        e = RangeUtils.coerceIn(0, 0, sequence.a.length)
        i = e
    }

    fun a() {
        val searchIndex = this.i
        if (searchIndex < 0) {
            d = 0
            v = null
            return
        }
        val sequence = X
        val limit = sequence.b
        val input = sequence.a
        // When the limit b is positive and w, the count of pieces, reaches it, or when the search
        // index is past the input's end, the rest of the input from e becomes the final piece.
        if (limit > 0 && ++w >= limit || searchIndex > input.length) {
            v = IntRange(e, StringsKt.v(input), 1)
            this.i = -1
        } else {
            @Suppress("UNCHECKED_CAST")
            val match = (sequence.c as (CharSequence, Int) -> Pair<*, *>?).invoke(input, this.i)
            if (match == null) {
                v = IntRange(e, StringsKt.v(input), 1)
                this.i = -1
            } else {
                val index = (match.first as Number).toInt()
                val length = (match.second as Number).toInt()
                v = RangeUtils.until(e, index)
                e = index + length
                // A zero-length match would be found again at the same place, so the search moves
                // one further. For example, a match at 1 of length 1 in "a,b" yields 0..0 and sets
                // e and i to 2; the next call, finding no match, yields 2..2.
                this.i = e + if (length == 0) 1 else 0
            }
        }
        d = 1
    }

    override fun hasNext(): Boolean {
        if (d == -1)
            a()
        return d == 1
    }

    override fun next(): IntRange {
        if (d == -1)
            a()
        // Once a() has set d to 0 no pieces are left, so next throws instead of returning null.
        if (d == 0)
            throw NoSuchElementException()
        val result = v as IntRange
        // Clean next to avoid keeping reference on yielded instance
        v = null
        d = -1
        return result
    }
}
