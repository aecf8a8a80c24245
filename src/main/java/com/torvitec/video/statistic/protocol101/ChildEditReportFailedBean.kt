/*
 * Holds tab, template id and exception text under snake_case Gson keys. Each field starts as an
 * empty string, and clone makes a shallow copy.
 */
package com.torvitec.video.statistic.protocol101

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ChildEditReportFailedBean : Serializable, Cloneable {

    @SerializedName("tab")
    var tab: String? = ""

    @SerializedName("template_id")
    var templateId: String? = ""

    @SerializedName("exception")
    var exception: String? = ""

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()
}
