/*
 * Holds one nullable subtitle read from the JSON key "subTitle"; clone makes a shallow copy
 * through Object.clone.
 */
package com.torvitec.video.module.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CopyWritingBean : Serializable, Cloneable {
    @SerializedName("subTitle")
    var subTitle: String? = null

    override fun clone() = super.clone()
}
