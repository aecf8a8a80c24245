package com.torvitec.video.module.home.bean

import json.JsonKey
import java.io.Serializable

/**
 * 特效字段
 */
class EffectCfgBean : Serializable, Cloneable {
    /**
     * JSON keys differ from property names, for example lt_img maps to ltImage. All fields default
     * to empty.
     */
    @JsonKey("bg")
    private var background: String = ""

    @JsonKey("lt_img")
    private var ltImage: String = ""

    @JsonKey("lt_file")
    private var ltFile: String = ""

    override fun clone() = super.clone()
}
