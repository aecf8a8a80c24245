package device

import app.AppContextHolder
import device.info.DeviceInfo

/** The device id the effect requests send, read with the app's context. */
fun getDeviceId(): String = DeviceInfo.getDeviceId(AppContextHolder.getAppContext())
