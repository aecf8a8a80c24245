/*
 * One content entry holding its info, copywriting, extra message and a private banner string.
 */
package com.torvitec.video.module.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 第一层
 */
class ModuleContentBean : Serializable, Cloneable {
    @SerializedName("contentInfo")
    var contentInfo: ModuleContentInfoBean? = null

    @SerializedName("copywriting")
    var copywriting: CopyWritingBean? = null

    @SerializedName("otherMsg")
    var otherMsg: String? = null

    @SerializedName("banner")
    private var banner: String? = null

    override fun clone() = super.clone()

    /**
     * Equality looks only at contentInfo. Entries that differ only in copywriting, otherMsg or
     * banner compare equal, and hashCode uses the same field (0 when null) to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModuleContentBean) return false

        if (contentInfo != other.contentInfo) return false

        return true
    }

    override fun hashCode(): Int {
        return contentInfo?.hashCode() ?: 0
    }

    /**
     * Likewise, toString shows only contentInfo.
     */
    override fun toString(): String {
        return "ModuleContentBean(moduleContentInfoBean=$contentInfo)"
    }
}
