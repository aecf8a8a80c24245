/*
 * Describes one module, bound by Gson: its id, name, page size, content entries and banners.
 */
package com.torvitec.video.module.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * data
 */
class ModuleDataBean : Serializable, Cloneable {
    @SerializedName("moduleId")
    private var moduleId: String = ""

    @SerializedName("moduleName")
    private var moduleName: String = ""

    @SerializedName("pagesize")
    private var pageSize: Int = 0

    @SerializedName("contents")
    var contents: List<ModuleContentBean>? = null

    @SerializedName("banner")
    private var banners: List<BannerBean>? = null

    override fun clone() = super.clone()

    /**
     * Compares all five fields. The contents lists match element by element through
     * ModuleContentBean.equals, so only each entry's contentInfo counts. BannerBean keeps Object
     * identity equality, so banners lists match only when they hold the same instances or are both
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModuleDataBean) return false

        if (moduleId != other.moduleId) return false
        if (moduleName != other.moduleName) return false
        if (pageSize != other.pageSize) return false
        if (contents != other.contents) return false
        if (banners != other.banners) return false

        return true
    }

    /**
     * Hashes the same five fields in order with a factor of 31, using 0 for a null list.
     */
    override fun hashCode(): Int {
        var result = moduleId.hashCode()
        result = 31 * result + moduleName.hashCode()
        result = 31 * result + pageSize
        result = 31 * result + (contents?.hashCode() ?: 0)
        result = 31 * result + (banners?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ModuleDataBean(moduleId=$moduleId, moduleName=$moduleName, pageSize=$pageSize, moduleContent=$contents, banners=$banners)"
    }
}
