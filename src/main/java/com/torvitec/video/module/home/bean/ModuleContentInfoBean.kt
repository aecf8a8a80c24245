/*
 * Holds the details of one content entry, bound by Gson from lower-case JSON keys. Some fields are
 * public; the rest are private with no accessors.
 */
package com.torvitec.video.module.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 第二层
 */
class ModuleContentInfoBean : Serializable, Cloneable {
    @SerializedName("paytype")
    private var payType: Int = 0

    @SerializedName("chargetype")
    private var chargeType: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("price")
    private var price: String = ""

    @SerializedName("mapid")
    var mapId: Int = 0

    @SerializedName("preview")
    var preview: String = ""

    @SerializedName("downurl")
    var downUrl: String = ""

    @SerializedName("images")
    private var images: String = ""

    @SerializedName("haslock")
    private var hasLock: Int = 0

    @SerializedName("unLockType")
    private var unLockType: Int = 0

    @SerializedName("stype")
    var styleType: Int = 0

    @SerializedName("banner")
    private var banner: String? = null

    @SerializedName("videoUrl")
    var videoUrl: String? = null

    @SerializedName("size")
    var size: String? = null

    /**
     * Charged only when chargetype is exactly 1; any other value, including the default 0, reads
     * as not charged.
     */
    fun isCharge() = chargeType == 1

    override fun clone() = super.clone()

    /**
     * Compares nine fields: payType, name, price, mapId, preview, images, hasLock, unLockType and
     * downUrl. chargeType, styleType, banner, videoUrl and size are ignored, so entries that
     * differ only in those compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModuleContentInfoBean) return false

        if (payType != other.payType) return false
        if (name != other.name) return false
        if (price != other.price) return false
        if (mapId != other.mapId) return false
        if (preview != other.preview) return false
        if (images != other.images) return false
        if (hasLock != other.hasLock) return false
        if (unLockType != other.unLockType) return false
        if (downUrl != other.downUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same nine fields in the same order, multiplying by 31 at each step, so
        // objects that are equal under equals share a hash; when every field is 0 or empty, the
        // result is 0.
        var result = payType
        result = 31 * result + name.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + mapId
        result = 31 * result + preview.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + hasLock
        result = 31 * result + unLockType
        result = 31 * result + downUrl.hashCode()
        return result
    }

    override fun toString(): String {
        // downUrl is printed under the label zipDownUrl.
        return "ModuleContentInfoBean(payType=$payType, name=$name, price=$price, mapId=$mapId, preview=$preview, images=$images, hasLock=$hasLock, unLockType=$unLockType, zipDownUrl=$downUrl)"
    }
}
