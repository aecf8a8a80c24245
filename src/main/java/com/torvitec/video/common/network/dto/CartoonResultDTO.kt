/*
 * Success needs status_code SUCCESS and a present cartoon_report; either missing makes isSuccess
 * false.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName

class CartoonResultDTO : BaseDTO() {
    @SerializedName("cartoon_report")
    var cartoonReport: CartoonReportDTO? = null

    override fun isSuccess(): Boolean = super.isSuccess() && cartoonReport != null
}
