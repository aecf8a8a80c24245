package com.torvitec.video.common.network.dto

/** The translate answer: its status and the translated text. */
class TranslateReportDtO : BaseDTO() {
    /** The translated text. */
    @com.google.gson.annotations.SerializedName("data")
    val data: String? = null
}
