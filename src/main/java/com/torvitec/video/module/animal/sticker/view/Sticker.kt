/*
 * A sticker entry that Gson fills from the "image" and "is_vip" JSON fields and that can be passed
 * in intent extras. Its VIP flag can only be cleared, never set again, after construction.
 */
package com.torvitec.video.module.animal.sticker.view

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Sticker(
    @SerializedName("image")
    private val image: String,
    @SerializedName("is_vip")
    private var isVip: Boolean,
    val category: String?
) : Serializable, Cloneable {

    /**
     * A shallow copy from Object.clone, so both copies share the same image string.
     */
    public override fun clone(): Sticker {
        return super.clone() as Sticker
    }

    /**
     * 清除VIP标记
     */
    fun clearVip() {
        isVip = false
    }

    fun getImage(): String {
        return image
    }

    fun isVip(): Boolean {
        return isVip
    }
}
