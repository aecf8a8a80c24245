/*
 * Success comes only from status_code, so babyReport may be null even then.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName

class BabyPredictDTOReportDTO : BaseDTO() {


    @SerializedName("baby_report")
    var babyReport: BabyGenerateBean? = null

}
