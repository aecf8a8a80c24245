/*
 * Gives every request body that extends it a time_limit flag, fixed at false, and a device map
 * sent under "device". The map is built in a property initializer. It therefore runs once per
 * instance during construction, before the subclass's own fields are assigned, and reads the
 * application context from AppContextHolder at that moment.
 */
package com.torvitec.video.common.network.body

import activity.ActivityStackUtil
import app.AppContextHolder
import device.info.DeviceInfo
import json.DeviceParams
import com.google.gson.annotations.SerializedName
import app.util2.ViewUtils

import java.io.Serializable
import java.util.Locale
import java.util.TimeZone

/**
 * 所有请求图像处理的BODy，必须都要实现这个
 *  统一填写device
 */
abstract class BaseRequestBody : Serializable, Cloneable {

    /**
     *      country     : String  国家代码
     *      did         : String  设备Id
     *      lang        : String  语言
     *      platform    : Int = 1
     *      zone        : String  时区
     */

    @SerializedName("time_limit")
    private var timeLimit: Boolean = false

    @SerializedName("device")
    private var device: DeviceParams? = run {
        val ctx = AppContextHolder.context()
        val map = DeviceParams().apply {
            //国家码
            putString("country", DeviceInfo.getCountryCode(ctx).uppercase(Locale.getDefault()))
            //版本号
            put("cversion", ActivityStackUtil.getVersionName(ctx.packageName))
            //设备号
            putString("did", DeviceInfo.getAndroidId(ctx))
            //语言
            putString("lang", DeviceInfo.getLanguage(ctx))
            //包名
            putString("pkgname", ViewUtils.getPackageName())
            //平台
            put("platform", 1)

            // zone_id and zone get the same value. It is the default time zone's short
            // standard-time name, used even while daylight saving is in effect.
            putString("zone_id", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
            putString("zone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
        }
        map
    }

    /**
     * A clone shares the same DeviceParams instance with the original, because Object.clone copies
     * fields shallowly.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
