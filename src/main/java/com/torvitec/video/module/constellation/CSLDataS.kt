/*
 * Gson wrapper for the entry list under "csl"; clone copies the list reference, not the list.
 */
package com.torvitec.video.module.constellation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CSLDataS : Cloneable, Serializable {

    @SerializedName("csl")
    lateinit var cslList: List<CSLData>

    public override fun clone(): Any {
        return super.clone()
    }

}
