package com.torvitec.video.statistic.protocol101

import json.JsonKey
import java.io.Serializable

class ChildEditReportFailedBean : Serializable, Cloneable {

    @JsonKey("tab")
    var tab: String? = ""

    @JsonKey("template_id")
    var templateId: String? = ""

    @JsonKey("exception")
    var exception: String? = ""

    /**
     * The copy is shallow, but every field is an immutable string, so changing a field on the
     * clone leaves the original alone.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()
}
