package app.util2

/** The broadcast action of the app's repeating alarms (extra "requestId"). */
object AlarmAction {
    const val ALARM_ACTION = "com.torvitec.video.action.ALARM"
}
