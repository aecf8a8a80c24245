/*
 * Carries a push token together with the user id, language and country read from device info at
 * construction, and a channel fixed at 0. All values are set once and stay private. Equality,
 * hashing and the string form cover the token and those four fields. Clone is a shallow Object
 * copy, which shares only immutable strings and an int.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName
import app.AppContextHolder
import device.info.DeviceInfo
import java.io.Serializable

class UploadPushUserTokenBody(
    @SerializedName("token")
    private val pushToken: String
) : Serializable, Cloneable {

    @SerializedName("user_id")
    private val userId: String

    @SerializedName("lang")
    private val language: String

    @SerializedName("country")
    private val country: String

    @SerializedName("channel")
    private val channel: Int

    /**
     * Runs after the token is stored. Each device lookup fetches the app context again, and a null
     * user id becomes an empty string.
     */
    init {
        userId = DeviceInfo.getUserId(AppContextHolder.getAppContext()) ?: ""
        language = DeviceInfo.getLanguage(AppContextHolder.getAppContext())
        country = DeviceInfo.getCountry(AppContextHolder.getAppContext())
        channel = 0
    }

    public override fun clone(): Any {
        return super.clone()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UploadPushUserTokenBody) {
            return false
        }
        if (userId != other.userId) {
            return false
        }
        if (pushToken != other.pushToken) {
            return false
        }
        if (language != other.language) {
            return false
        }
        if (country != other.country) {
            return false
        }
        return channel == other.channel
    }

    override fun hashCode(): Int {
        // Starts from the user id hash rather than the token, following the same order in which
        // equals checks the fields.
        var result = userId.hashCode()
        result = result * 31 + pushToken.hashCode()
        result = result * 31 + language.hashCode()
        result = result * 31 + country.hashCode()
        result = result * 31 + channel
        return result
    }

    override fun toString(): String {
        return "UploadPushUserTokenBody(userId=" + userId + ", token=" + pushToken + ", lang=" + language +
                ", country=" + country + ", channel=" + channel + ")"
    }
}
