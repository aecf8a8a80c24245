/*
 * Holds a payment access token and a transaction id under snake_case JSON keys, with value
 * equality on both fields.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName

class PayCredentials {
    @SerializedName("access_token")
    private var accessToken: String = ""

    @SerializedName("tran_id")
    private var tranId: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PayCredentials) {
            return false
        }
        if (accessToken != other.accessToken) {
            return false
        }
        if (tranId != other.tranId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Hash is accessToken's hash times 31 plus tranId's hash, built from the same two fields
        // equals compares.
        return accessToken.hashCode() * 31 + tranId.hashCode()
    }

    override fun toString(): String {
        return "PayCredentials(accessToken=" + accessToken + ", tranId=" + tranId + ")"
    }
}
