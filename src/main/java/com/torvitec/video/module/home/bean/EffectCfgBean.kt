/*
 * Gson fills the private fields from the keys "bg", "lt_img" and "lt_file". Each field starts as
 * an empty string, and the class exposes no accessors.
 */
package com.torvitec.video.module.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 特效字段
 */
class EffectCfgBean : Serializable, Cloneable {
    @SerializedName("bg")
    private var background: String = ""

    @SerializedName("lt_img")
    private var ltImage: String = ""

    @SerializedName("lt_file")
    private var ltFile: String = ""

    override fun clone() = super.clone()
}
