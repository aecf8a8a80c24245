/*
 * Holds one home template as parsed by Gson, each field bound to the JSON key in its
 * SerializedName annotation.
 */
package com.torvitec.video.common.network.dto;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class HomeTemplateBean implements Serializable, Cloneable {
    @SerializedName("template_id")
    private String templateId;
    @SerializedName("template_name")
    private String templateName;
    /**
     * Stays "1" when the JSON carries no is_free key, because Gson only assigns keys that are
     * present.
     */
    @SerializedName("is_free")
    private String isFree = "1";
    @SerializedName("template_image_url")
    private String templateImageUrl;
    @SerializedName("result_image_url")
    private String resultImageUrl;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
