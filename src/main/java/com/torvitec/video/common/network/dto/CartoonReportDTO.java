package com.torvitec.video.common.network.dto;

import serialization.JsonKey;

public class CartoonReportDTO extends  BaseReportDTO {


    @JsonKey("cartoon_image_url")
    protected String cartoonImageUrl;
    public final String getCartoonImageUrl() { return cartoonImageUrl; }


    /**
     * authorImageUrl is filled from JSON but has no getter in this class.
     */
    @JsonKey("author_image_url")
    protected String authorImageUrl;


}
