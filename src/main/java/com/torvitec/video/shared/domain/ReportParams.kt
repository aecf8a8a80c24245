/*
 * Bundles an action with an optional URL and S3 image info. clone is Object.clone, so the copy is
 * shallow and shares the same action and info objects.
 */
package com.torvitec.video.shared.domain

import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.action.BaseAction
import java.io.Serializable

internal data class ReportParams(
        val action: BaseAction,
        val url: String?,
        val info: S3ImageInfo?
) : Serializable, Cloneable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any = super.clone()
}
