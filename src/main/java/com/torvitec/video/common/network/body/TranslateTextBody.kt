/*
 * Packs the source text with a fixed target language "en", the device user id and the app package
 * name, all read once when the object is built.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName
import app.AppContextHolder
import device.info.DeviceInfo
import util.ApkUtils

class TranslateTextBody(
    @SerializedName("sourceText")
    private val sourceText: String = ""
) {
    @SerializedName("targetLang")
    private val targetLang: String

    @SerializedName("uid")
    private val uid: String

    @SerializedName("pkgname")
    private val packageName: String

    init {
        // The app context holder must be ready before this body is constructed.
        val context = AppContextHolder.getAppContext()
        targetLang = "en"
        uid = DeviceInfo.getUserId(context)
        packageName = ApkUtils.getAppPackageName()
    }
}
