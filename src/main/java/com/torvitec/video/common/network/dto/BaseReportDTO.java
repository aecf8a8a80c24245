/*
 * Base for report responses, holding the report identifier that Gson reads from report_id.
 */
package com.torvitec.video.common.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseReportDTO implements Serializable, Cloneable {


    @SerializedName("report_id")
    protected String reportId;



}
