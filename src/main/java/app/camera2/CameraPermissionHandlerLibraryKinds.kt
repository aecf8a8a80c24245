// Members of CameraPermissionHandler that nothing in the app calls: copies of a Play services OnSuccessListener's internals (the Context entry point), kept out of the build.
package app.camera2

import android.content.Context
import com.google.android.gms.tasks.OnSuccessListener

internal class CameraPermissionHandlerLibraryKinds(private val target: Any, private val proxyRetention: Boolean) : OnSuccessListener<Void?> {
    /**
     * Stores proxyRetention under "proxy_retention"; apply() writes asynchronously.
     */
    override fun onSuccess(v1: Void?) {
        val prefs = com.bumptech.glide.e_2.r(target as Context)
        val editor = prefs.edit()
        editor.putBoolean("proxy_retention", proxyRetention)
        editor.apply()
    }
}
