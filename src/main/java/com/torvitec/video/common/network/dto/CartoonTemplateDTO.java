package com.torvitec.video.common.network.dto;

import serialization.JsonKey;

import java.io.Serializable;

public class CartoonTemplateDTO implements Serializable, Cloneable {


    /**
     * The template id is a String here, while CartoonParam sends template_id as an int.
     */
    @JsonKey("template_id")
    private String templateId;

    @JsonKey("template_image_url")
    private String templateImageUrl;

    @JsonKey("result_image_url")
    private String resultImageUrl;
    public final String getResultImageUrl() {
        return this.resultImageUrl;
    }


    /**
     * is_free arrives as an int flag, not a boolean.
     */
    @JsonKey("is_free")
    public int isFree;

    @JsonKey("template_name")
    public String templateName;


    public final String getTemplateId() {
        return this.templateId;
    }



}
