/*
 * Cartoon report response that adds the result image URL and the author image URL to the report
 * id; only the cartoon URL has a getter.
 */
package com.torvitec.video.common.network.dto;

import com.google.gson.annotations.SerializedName;

public class CartoonReportDTO extends  BaseReportDTO {


    @SerializedName("cartoon_image_url")
    protected String cartoonImageUrl;
    public final String getCartoonImageUrl() { return cartoonImageUrl; }


    @SerializedName("author_image_url")
    protected String authorImageUrl;


}
