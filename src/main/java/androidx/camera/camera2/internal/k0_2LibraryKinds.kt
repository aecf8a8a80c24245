// Branches of k0_2 for kinds nothing in the app constructs: copies of CameraX (camera control update) and Firebase Messaging (proxy notification delegate) internals, kept out of the build.
package androidx.camera.camera2.internal

import android.app.NotificationManager
import android.content.Context
import android.os.Binder
import android.util.Log
import app.futures.ValueObserver
import app.upload.AdInfo
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * d picks the branch, i and v_2 are its inputs, cast to each branch's types, and e is the flag
 * both branches read; any d other than 0 and 2 falls through the when and does nothing.
 */
class k0_2LibraryKinds(val d: Int, val i: Any?, val v_2: Any?, val e: Boolean) {
    fun run() {
        when (d) {
            0 -> {
                // The current key state.i leaves the owner's set before state.h records the flag,
                // and a new one replaces it only when state.c is set; otherwise the callback fails
                // with an AdInfo.
                val state = i as n0_2
                val active = e
                val callback = v_2 as ValueObserver
                val owner = state.a
                val key = state.i
                (owner.d.b as HashSet<Any?>).remove(key)
                state.h = active
                if (!state.c) {
                    callback.setException(AdInfo("Camera is not active."))
                } else {
                    val updateId = state.a.t()
                    val created = l0_2(state, updateId, callback)
                    state.i = created
                    state.a.b(created)
                }
            }
            2 -> {
                val context = i as Context
                val task = v_2 as TaskCompletionSource<Void?>
                try {
                    // A call from another uid only logs and completes the task, leaving the
                    // preferences and the delegate untouched.
                    if (Binder.getCallingUid() != context.applicationInfo.uid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.packageName)
                        task.trySetResult(null)
                    } else {
                        val editorEdit = context.getSharedPreferences("com.google.firebase.messaging", 0).edit()
                        editorEdit.putBoolean("proxy_notification_initialized", true)
                        editorEdit.apply()
                        val notificationManager = context.getSystemService(NotificationManager::class.java)
                        // True hands the delegate to the gms package; false clears it only when
                        // gms holds it now, so a delegate anyone else set stays.
                        if (e) {
                            notificationManager.notificationDelegate = "com.google.android.gms"
                        } else if ("com.google.android.gms" == notificationManager.notificationDelegate) {
                            notificationManager.notificationDelegate = null
                        }
                        task.trySetResult(null)
                    }
                } catch (th: Throwable) {
                    task.trySetResult(null)
                    throw th
                }
            }
        }
    }
}
