package com.torvitec.video.module.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The fields are private and set only through their SerializedName names. clone is shallow.
 */
class BannerBean : Serializable, Cloneable {
    @SerializedName("icon")
    private var icon: String? = null

    @SerializedName("banner")
    private var banner: String? = null

    @SerializedName("backImage")
    private var backImage: String? = null

    override fun clone() = super.clone()
}
