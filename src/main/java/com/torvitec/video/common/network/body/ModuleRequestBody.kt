package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName

/** The cartoon templates request: the module whose templates are asked for. */
class ModuleRequestBody(
    @SerializedName("module_id")
    private val moduleId: Int
) : BaseRequestBody()
