/*
 * Static string helpers callable from Java: forward and backward index searches, prefix and suffix
 * removal, cutting before or after a delimiter, splitting into a list of pieces, trimming,
 * whitespace checks and a base-10 Long parser that returns null instead of throwing. Several of
 * them take a mask argument. Bit 2 of the mask swaps the given start index for a default, and in x
 * bit 4 also forces a case-sensitive search. D, G, H, I, J and K pass 6 to take these defaults,
 * and each returns its input unchanged when the delimiter is not found.
 */
package kotlin.text

import java.util.ArrayList

import iterables.SequenceIterable

class StringsKt private constructor() : w_2(0) {
    companion object {
        // In the functions below, bit 2 of mask means the start index was left out and takes its default.
        @JvmStatic
        fun A(string: String, ch: Char, startIndex: Int, mask: Int): Int {
            var index = startIndex
            // Bit 2 makes the backward search start at the last index, v(string).
            if ((mask and 2) != 0) {
                index = v(string)
            }
            if (!androidx.camera.camera2.internal.w_2.l(string)) {
                val chars = charArrayOf(ch)
                if (androidx.camera.camera2.internal.w_2.l(string)) {
                    return (string as java.lang.String).lastIndexOf(chars[0].code, index)
                }
                // A start past the end is pulled back to the last index so string[index] stays in
                // range. The loop then walks down to 0 and returns -1 when nothing matches.
                val lastIndex = v(string)
                if (index > lastIndex) {
                    index = lastIndex
                }
                while (-1 < index) {
                    val charAt = string[index]
                    if (a_2.a(chars[0], charAt, false)) {
                        return index
                    }
                    index--
                }
                return -1
            }
            return (string as java.lang.String).lastIndexOf(ch.code, index)
        }

        @JvmStatic
        fun B(string: String, prefix: String): String {
            if (if (string != null) (string as java.lang.String).startsWith(prefix)
                    else StringsKt__StringsKt.regionMatchesImpl(string, 0, prefix, 0, prefix.length, false)) {
                // Cuts off exactly prefix.length chars once the check passes; B("v1.2", "v") gives
                // "1.2", and a string that does not match is returned as is.
                return string.substring(prefix.length)
            }
            return string
        }

        @JvmStatic
        fun C(string: String, suffix: String): String {
            if (if (string != null) q_2.e(string, suffix, false)
                    else StringsKt__StringsKt.regionMatchesImpl(string, string.length - suffix.length, suffix, 0, suffix.length, false)) {
                // Keeps everything before the last suffix.length chars, and only once the check on
                // the string's end passes.
                return string.substring(0, string.length - suffix.length)
            }
            return string
        }

        @JvmStatic
        fun D(string: String, replacement: String): String {
            // Mask 6 has bit 2 set, so A searches back from the last index and finds the last '.';
            // with no dot the string comes back unchanged.
            var index = A(string, '.', 0, 6)
            if (index == -1) {
                return string
            }
            // The range handed to o starts one past the dot and runs to the end. For "photo.jpg"
            // that is indices 6 to 9, passed along with replacement.
            index++
            return StringsKt__StringsKt.o(index, string.length, string, replacement).toString()
        }

        @JvmStatic
        fun E(string: String, delimiters: CharArray): List<String> {
            // A single delimiter takes the q path; two or more go through a sequence of IntRange
            // pieces built from the delimiters.
            if (delimiters.size == 1) {
                return StringsKt__StringsKt.q(0, string, delimiters[0].toString(), false)
            }
            StringsKt__StringsKt.requireNonNegativeLimit(0)
            val sequence: Sequence<*> = c_2(string, 0, r_2(delimiters))
            val iterable = SequenceIterable(0, sequence)
            val list = ArrayList<String>(kotlin.collections.v.i(iterable))
            val iterator = sequence.iterator()
            while (iterator.hasNext()) {
                val range = iterator.next() as IntRange
                // IntRange.last is inclusive, hence the +1 for the exclusive end of subSequence.
                list.add(string.subSequence(range.first, range.last + 1).toString())
            }
            return list
        }

        @JvmStatic
        fun F(string: String, delimiters: Array<String>): List<String> {
            return StringsKt__StringsKt.`split$default`(string, delimiters, false, 0, 6, null)
        }

        @JvmStatic
        fun G(string: String, delimiter: Char): String {
            // Mask 6 makes w start at 0, so the first delimiter is used: G("a:b:c", ':') gives
            // "b:c".
            var index = w(string, delimiter, 0, 6)
            if (index == -1) {
                return string
            }
            index++
            return string.substring(index, string.length)
        }

        @JvmStatic
        fun H(string: String, delimiter: String): String {
            val index = x(string, delimiter, 0, false, 6)
            if (index == -1) {
                return string
            }
            // Skips the whole delimiter, not just its first char, so the result starts right after
            // it.
            return string.substring(delimiter.length + index, string.length)
        }

        @JvmStatic
        fun I(string: String, delimiter: String): String {
            // Mask 6 makes z search backward from the last index, so on the lastIndexOf path the
            // cut comes after the last occurrence.
            val index = z(0, 6, string, delimiter)
            if (index == -1) {
                return string
            }
            return string.substring(delimiter.length + index, string.length)
        }

        @JvmStatic
        fun J(string: String, delimiter: String): String {
            val index = x(string, delimiter, 0, false, 6)
            if (index == -1) {
                return string
            }
            // Same search as H, but keeps the part before the delimiter.
            return string.substring(0, index)
        }

        @JvmStatic
        fun K(string: String, delimiter: String): String {
            val index = z(0, 6, string, delimiter)
            if (index == -1) {
                return string
            }
            // Same backward search as I, keeping the part before the delimiter.
            return string.substring(0, index)
        }

        @JvmStatic
        fun L(string: String): Long? {
            CharsKt__CharJVMKt.checkRadix(10)
            val length = string.length
            // Null comes back for empty input, a lone sign, a leading char below '0' other than
            // '+' or '-', any non-digit and any overflow.
            if (length != 0) {
                var index = 0
                val signChar = string[0]
                // Digits are accumulated as a negative number so a negative result can reach
                // Long.MIN_VALUE. limit is the lowest the running value may go, and it moves to
                // Long.MIN_VALUE only after a '-'.
                var limit = -9223372036854775807L
                var isNegative: Boolean
                // Both '+' and '-' sort below '0', which is why this branch handles the sign.
                if (signChar < '0') {
                    isNegative = true
                    if (length == 1) {
                        return null
                    }
                    if (signChar == '-') {
                        limit = Long.MIN_VALUE
                        index = 1
                    } else {
                        if (signChar != '+') {
                            return null
                        }
                        index = 1
                        isNegative = false
                    }
                } else {
                    isNegative = false
                }
                var result = 0L
                var limitBeforeMul = -256204778801521550L
                while (index < length) {
                    val digit = Character.digit(string[index].code, 10)
                    if (digit < 0) {
                        return null
                    }
                    // The preset bound is a first check. The first time result falls below it, the
                    // bound is recomputed once as limit / 10 for the actual sign, and falling
                    // below that too means result * 10 would pass limit.
                    if (result < limitBeforeMul) {
                        if (limitBeforeMul != -256204778801521550L) {
                            return null
                        }
                        limitBeforeMul = limit / 10
                        if (result < limitBeforeMul) {
                            return null
                        }
                    }
                    val next = result * 10
                    val digitValue = digit.toLong()
                    // Checked before subtracting, so next - digitValue never goes below limit.
                    if (next < limit + digitValue) {
                        return null
                    }
                    // For "42": -4 after the first digit, then -40 - 2 = -42, and 42 is returned
                    // below. For "-12" the value ends at -12 and is returned as is.
                    result = next - digitValue
                    index++
                }
                if (isNegative) {
                    return result
                }
                return -result
            }
            return null
        }

        @JvmStatic
        fun M(string: String): CharSequence {
            var endIndex = string.length - 1
            var startIndex = 0
            var startFound = false
            // The loop first moves startIndex past leading whitespace, then moves endIndex back
            // over trailing whitespace. For "  ab " this gives 2..3, so "ab". An empty or
            // all-whitespace string gives an empty sequence.
            while (startIndex <= endIndex) {
                val match = CharsKt.isWhitespace(string[if (!startFound) startIndex else endIndex])
                if (!startFound) {
                    if (!match) {
                        startFound = true
                        continue
                    }
                    startIndex++
                    continue
                }
                if (!match) {
                    break
                }
                endIndex--
            }
            return string.subSequence(startIndex, endIndex + 1)
        }

        @JvmStatic
        fun s(sequence: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean {
            // Mask 2 resets the start to 0 and keeps ignoreCase, since bit 4 is clear. A
            // non-String other goes through j over the whole sequence.
            if (if (other is String) x(sequence, other, 0, ignoreCase, 2) >= 0
                    else StringsKt__StringsKt.j(sequence, other, 0, sequence.length, ignoreCase, false) >= 0) {
                return true
            }
            return false
        }

        @JvmStatic
        fun t(sequence: CharSequence, ch: Char): Boolean {
            // Mask 2 makes w search from index 0, so this is true when ch occurs anywhere.
            return w(sequence, ch, 0, 2) >= 0
        }

        @JvmStatic
        fun u(string: String, ch: Char): Boolean {
            // An empty string is false without any comparison; otherwise only the last char is
            // compared with ch.
            return string.length > 0 && a_2.a(string[string.length - 1], ch, false)
        }

        @JvmStatic
        fun v(sequence: CharSequence): Int {
            return sequence.length - 1
        }

        @JvmStatic
        fun w(sequence: CharSequence, ch: Char, startIndex: Int, mask: Int): Int {
            var index = startIndex
            if ((mask and 2) != 0) {
                index = 0
            }
            // A String goes straight to Java's indexOf on the char code; any other CharSequence
            // goes through indexOfAny with a one-char array.
            if (sequence !is String) {
                return StringsKt__StringsKt.indexOfAny(sequence, charArrayOf(ch), index, false)
            }
            return (sequence as java.lang.String).indexOf(ch.code, index)
        }

        @JvmStatic
        fun x(sequence: CharSequence, string: String, startIndex: Int, ignoreCase: Boolean, mask: Int): Int {
            // Bit 2 replaces startIndex with 0 and bit 4 forces ignoreCase to false, so mask 6
            // means a case-sensitive search from the start.
            return StringsKt__StringsKt.i(
                if ((mask and 2) != 0) 0 else startIndex,
                sequence,
                string,
                if ((mask and 4) != 0) false else ignoreCase
            )
        }

        @JvmStatic
        fun y(sequence: CharSequence): Boolean {
            var i = 0
            // An empty sequence also yields true, since the loop never runs; the first char that
            // is not whitespace returns false.
            while (i < sequence.length) {
                if (!CharsKt.isWhitespace(sequence[i])) {
                    return false
                }
                i++
            }
            return true
        }

        @JvmStatic
        fun z(startIndex: Int, mask: Int, string: String, other: String): Int {
            // Bit 2 starts the backward search at the last index. The String path uses Java's
            // lastIndexOf, and the other path goes through j with its last flag true.
            val index = if ((mask and 2) != 0) v(string) else startIndex
            if (!androidx.camera.camera2.internal.w_2.l(string)) {
                return StringsKt__StringsKt.j(string, other, index, 0, false, true)
            }
            return (string as java.lang.String).lastIndexOf(other, index)
        }
    }
}
