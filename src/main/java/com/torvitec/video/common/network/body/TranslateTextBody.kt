package com.torvitec.video.common.network.body

import json.JsonKey
import app.AppContextHolder
import device.info.DeviceInfo
import util.ApkUtils

class TranslateTextBody(
    @JsonKey("sourceText")
    private val sourceText: String = ""
) {
    @JsonKey("targetLang")
    private val targetLang: String

    @JsonKey("uid")
    private val uid: String

    @JsonKey("pkgname")
    private val packageName: String

    /**
     * Target language is fixed at English. uid and package name are read when the body is built.
     */
    init {
        val context = AppContextHolder.getAppContext()
        targetLang = "en"
        uid = DeviceInfo.getUserId(context)
        packageName = ApkUtils.getAppPackageName()
    }
}
