package app.security

import com.blankj.utilcode.util.EncryptUtils

/** The request signature of the subscription verification: the body's HMAC-SHA256 under the key, in hex. */
object SignatureUtils {
    @JvmStatic
    fun sign(key: String, data: String): String? = EncryptUtils.encryptHmacSHA256ToString(data, key)
}
