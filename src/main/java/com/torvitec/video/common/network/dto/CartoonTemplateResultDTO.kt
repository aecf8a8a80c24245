/*
 * Success depends only on status_code; the template list may be null or empty.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName

class CartoonTemplateResultDTO : BaseDTO() {
    @SerializedName("cartoon_templates")
    var cartoonTemplates: List<CartoonTemplateDTO>? = null

}
