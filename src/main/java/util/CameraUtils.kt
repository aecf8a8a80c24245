/*
 * Standalone top-level helpers, seen from Java as CameraUtils, that combine flags, join strings,
 * hash, build a Bundle and map integer codes to names; they share no state.
 */
@file:JvmName("CameraUtils")

package util

import android.os.Bundle
import java.util.Collections
import java.util.HashMap

/**
 * Bitwise OR of the three arguments plus bit 128, so combineFlags(1, 2, 0) gives 131.
 */
fun combineFlags(a: Int, b: Int, c: Int): Int = a or b or c or 128

// Only codes 1..4 are valid; anything else fails with a NullPointerException.
fun normalizeCode(code: Int): Int = when (code) {
    1 -> 1
    2 -> 2
    3 -> 3
    4 -> 4
    else -> throw NullPointerException()
}

/**
 * Int overflow wraps silently; a string hashing to 10 with prime 3 and base 31 gives (10 + 3) * 31
 * = 403.
 */
fun hashCombine(prime: Int, base: Int, str: String): Int {
    return (str.hashCode() + prime) * base
}

fun toBundle(key1: String, value1: String, key2: String, pair: Pair<Any, Any>): Bundle {
    return Bundle().apply {
        putCharSequence(key1, value1)
        putSerializable(key2, pair)
    }
}

// Fails with a NullPointerException when the next element is null; otherwise returns the exception unthrown.
fun newClassCastException(iterator: Iterator<*>): ClassCastException {
    iterator.next()!!
    return ClassCastException()
}

fun appendLong(value: Long, key: String): String {
    return StringBuilder(key).append(value).toString()
}

/**
 * Codes 1 to 10 name JSON token kinds; any other code yields the text "null", not a null
 * reference.
 */
fun tokenTypeName(type: Int): String = when (type) {
    1 -> "BEGIN_ARRAY"
    2 -> "END_ARRAY"
    3 -> "BEGIN_OBJECT"
    4 -> "END_OBJECT"
    5 -> "NAME"
    6 -> "STRING"
    7 -> "NUMBER"
    8 -> "BOOLEAN"
    9 -> "NULL"
    10 -> "END_DOCUMENT"
    else -> "null"
}

fun concatThree(prefix: String, middle: String, suffix: String): String =
    StringBuilder(prefix).append(middle).append(suffix).toString()

/**
 * The cast to Any makes append take the Object overload, which appends the builder's current text.
 */
fun concatBuilder(prefix: String, suffix: StringBuilder): String =
    StringBuilder(prefix).append(suffix as Any).toString()

fun requireNonZero(value: Int) {
    if (value == 0) throw NullPointerException()
}

fun concatTwo(str1: String, str2: String): StringBuilder =
    StringBuilder().append(str1).append(str2)

/**
 * Copies into a new HashMap first, so later changes to the argument do not show in the read-only
 * result.
 */
fun unmodifiableCopy(map: HashMap<Any?, Any?>): MutableMap<out Any?, Any?> =
    Collections.unmodifiableMap(HashMap(map))

fun buildSequence(value: Int, key: String, suffix: String): StringBuilder =
    StringBuilder(key).append(value).append(suffix)

fun joinThree(a: String, b: String, c: String): String = a + b + c
