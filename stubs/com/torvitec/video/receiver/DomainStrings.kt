// Stand-in for the app's hidden-string holders that GlobalReceiver names (DomainTAG, DomainRHandy, Domain):
// they are missing from the tree and their encoded strings are not to be decoded, so every string here is
// empty (like decoding.ConfigDecoder, which refuses every call). The receiver's log lines come out blank.
package com.torvitec.video.receiver

import android.content.Intent

/** The log tag of the hidden-string domain: not decoded. */
const val DomainTAG = ""

/** The hidden log messages: not decoded. */
object DomainRHandy {
    const val STRING_14 = ""
    const val STRING_15 = ""

    @JvmStatic
    fun generateString(index: Int, intent: Intent?): String = ""
}

/** The hidden-string lookup by index: not decoded. */
object Domain {
    @JvmStatic
    fun k(index: Int): String = ""
}
