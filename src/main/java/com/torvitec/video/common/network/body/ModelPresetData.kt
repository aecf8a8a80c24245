/*
 * Carries an optional module content bean and an optional aging video body as one serializable,
 * cloneable value.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName
import com.torvitec.video.module.home.bean.ModuleContentBean
import java.io.Serializable

data class ModelPresetData(
    @SerializedName("module_content_bean")
    val moduleContentBean: ModuleContentBean? = null,
    @SerializedName("aging_video_body")
    val agingVideoBody: LifespanVideoBody? = null
) : Serializable, Cloneable {

    fun getFirstAgingEntry(): String? {
        // Null if the body is absent, or its image list is null or empty.
        return agingVideoBody?.getUsrImgList()?.firstOrNull()
    }

    /**
     * Shallow copy, so the clone shares the same bean and body objects.
     */
    public override fun clone(): Any {
        return super.clone()
    }

}
