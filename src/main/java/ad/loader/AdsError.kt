/*
 * Pairs an SDK error code with its message as a value: two errors are equal exactly when both
 * strings match, and the hash code combines the same two strings.
 */
package ad.loader

class AdsError(val sdkCode: String, val sdkMsg: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdsError) return false

        if (sdkCode != other.sdkCode) return false
        if (sdkMsg != other.sdkMsg) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sdkCode.hashCode()
        result = 31 * result + sdkMsg.hashCode()
        return result
    }

    /**
     * Only the message is wrapped in quotes in the output.
     */
    override fun toString() = "AdsError(sdkCode=$sdkCode, sdkMsg='$sdkMsg')"
}
