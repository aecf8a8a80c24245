package com.torvitec.video.common.network.dto;

import java.io.Serializable;

import json.JsonKey;

public final class HomeTemplateBean implements Serializable, Cloneable {
    @JsonKey("template_id")
    private String templateId;
    @JsonKey("template_name")
    private String templateName;
    /**
     * The field starts as the string "1", so compare it as text, not as a boolean.
     */
    @JsonKey("is_free")
    private String isFree = "1";
    @JsonKey("template_image_url")
    private String templateImageUrl;
    @JsonKey("result_image_url")
    private String resultImageUrl;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
