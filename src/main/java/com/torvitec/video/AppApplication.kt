package com.torvitec.video

import android.app.Application
import android.content.Context
import android.util.Log
import app.dispatch6.FaceSdkLoader
import app.startup.AppResetLauncher
import app.startup.SplashRestartCallbacks
import app.startup.StartupTask
import com.blankj.utilcode.util.Utils
import app.device.StatisticManager
import app.startup2.launchNativeInit
import androidx.camera.core.impl.utils.executor.i_2
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.TimeUnit

/**
 * The application: the manifest names it, and the start-up steps run from here.
 */
class AppApplication : Application() {
    /** When this process started, for the launch-time events. */
    @JvmField
    var launchTime: Long = System.currentTimeMillis()

    /** The application-wide coroutine scope: work that outlives any screen. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The start-up lock: the init, update and reset jobs take it one at a time. */
    val appScope: Mutex = Mutex()

    /** Start-up state that AppResetJob reads and sets. */
    @JvmField
    var defaultConfig: Boolean = false
    var foregroundCallback: (() -> Unit)? = null
    var backgroundCallback: (() -> Unit)? = null
    var activityCallback: (() -> Unit)? = null
    @JvmField
    var bootDone: Boolean = false
    @JvmField
    var processInitialized: Boolean = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        // utilcode's Utils starts its activity-lifecycle tracker on the main thread (its provider does this in the app).
        Utils.init(this)
        registerActivityLifecycleCallbacks(SplashRestartCallbacks(this))
        // The launch-time steps AppResetJob runs: buy channel known, config got, all done.
        foregroundCallback = { StartupTask(this, 0).invoke() }
        backgroundCallback = { StartupTask(this, 1).invoke() }
        activityCallback = { StartupTask(this, 2).invoke() }
        // Remote settings, the ad configs and the steps above.
        scope.launch { AppResetLauncher(this@AppApplication, "init").invoke() }
        // The face SDK loads in the background so the face scan finds it ready.
        scope.launch(Dispatchers.IO, block = FaceSdkLoader(this))
        // Statistics: events kept from now on, the 8-hour upload alarm set.
        StatisticManager.getInstance().init(this)
        // The subscription SDK and the purchase restore: nativeInit sets it up and queries the purchases.
        scope.launch(Dispatchers.IO) { launchNativeInit(this@AppApplication) }
    }

    /** The UMP consent state that gates the ad requests. */
    val consentInformation: ConsentInformation?
        get() = UserMessagingPlatform.getConsentInformation(this)

    fun appContext(): Context = applicationContext

    /** Sends the named event. */
    fun logEvent(name: String) {
        i_2.k(name, null)
    }

    companion object {
        @JvmStatic
        lateinit var instance: AppApplication

        @JvmStatic
        val appContext: Context
            get() = instance.applicationContext

        /** Records how long after the process start the start-up step [step] was reached. */
        @JvmStatic
        fun trackLaunchTime(app: AppApplication, step: String) {
            Log.i("AppApplication", "launch $step: ${TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - app.launchTime)} s")
        }
    }
}
