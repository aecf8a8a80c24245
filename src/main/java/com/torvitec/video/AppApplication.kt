package com.torvitec.video

import android.app.Application

/**
 * The application: the manifest names it, and the start-up steps run from here.
 */
class AppApplication : Application() {
    /** When this process started, for the launch-time events. */
    @JvmField
    var launchTime: Long = System.currentTimeMillis()

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: AppApplication
    }
}
