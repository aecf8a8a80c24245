// Members of CameraPermissionHandler for roles nothing in the app constructs: copies of Firebase Messaging internals (the proxy-retention OnSuccessListener<Void?>), kept out of the build.
package app.camera2

class CameraPermissionHandlerLibraryKinds(private val target: Any, private val proxyRetention: Boolean) : com.google.android.gms.tasks.OnSuccessListener<Void?> {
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
