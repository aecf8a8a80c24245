package com.torvitec.video.common.network.dto;

import serialization.JsonKey;

import java.io.Serializable;

/**
 * reportId has no accessor here, so subclasses read the field directly.
 */
public class BaseReportDTO implements Serializable, Cloneable {


    @JsonKey("report_id")
    protected String reportId;



}
