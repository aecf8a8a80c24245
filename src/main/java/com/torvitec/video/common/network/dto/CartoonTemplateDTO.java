/*
 * Gson model of one cartoon template: a string id, template and result image URLs, a free flag and
 * a display name. The id and result URL are read through getters, the flag and name are public
 * fields, and the template image URL has no accessor.
 */
package com.torvitec.video.common.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartoonTemplateDTO implements Serializable, Cloneable {


    @SerializedName("template_id")
    private String templateId;

    @SerializedName("template_image_url")
    private String templateImageUrl;

    @SerializedName("result_image_url")
    private String resultImageUrl;
    public final String getResultImageUrl() {
        return this.resultImageUrl;
    }


    @SerializedName("is_free")
    public int isFree;

    @SerializedName("template_name")
    public String templateName;


    public final String getTemplateId() {
        return this.templateId;
    }



}
