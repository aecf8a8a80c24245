package androidx.camera.core

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * The app's own helpers filed under this name: extras put by key whatever the value's type, and
 * runtime-permission requests (the callback gets true when every permission is granted, at once
 * when they already are, else after the system asks).
 */
object d_2 {
    /** Puts value under key in intent's extras. */
    @JvmStatic
    fun u(intent: Intent, key: String, value: Any?) {
        intent.putExtras(v(Bundle(), key, value))
    }

    /** Puts value under key in bundle; a type a Bundle can't hold throws. */
    @JvmStatic
    fun v(bundle: Bundle, key: String, value: Any?): Bundle {
        bundle.putAll(bundleOf(key to value))
        return bundle
    }

    @JvmStatic
    fun t(activity: FragmentActivity, vararg permissions: String, onGranted: (Boolean) -> Unit) {
        request(activity.supportFragmentManager, activity, arrayOf(*permissions), REQUEST_CODE, onGranted)
    }

    @JvmStatic
    fun s(fragment: Fragment, permissions: Array<String>, onGranted: (Boolean) -> Unit, requestCode: Int) {
        request(fragment.childFragmentManager, fragment.requireActivity(), permissions, requestCode, onGranted)
    }

    private fun request(
        manager: FragmentManager,
        activity: FragmentActivity,
        permissions: Array<String>,
        requestCode: Int,
        onGranted: (Boolean) -> Unit,
    ) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted(true)
            return
        }
        val request = PermissionRequestFragment()
        request.arguments = Bundle().apply {
            putStringArray("permissions", permissions)
            putInt("requestCode", requestCode)
        }
        request.onGranted = onGranted
        manager.beginTransaction().add(request, "permission_request").commitAllowingStateLoss()
    }

    private const val REQUEST_CODE = 12

    /** A fragment without a view that asks for the permissions and passes on the answer. */
    class PermissionRequestFragment : Fragment() {
        var onGranted: ((Boolean) -> Unit)? = null

        @Suppress("DEPRECATION")
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val args = requireArguments()
            if (onGranted == null) {
                // Recreated without its caller: nothing is waiting for the answer.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            requestPermissions(args.getStringArray("permissions")!!, args.getInt("requestCode"))
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            onGranted?.invoke(granted)
            onGranted = null
        }
    }

    /**
     * The body segmentation address that EffectRequestHandler posts to (on the backend's
     * segmentation host, which the app.server.url setting redirects like every other).
     */
    @JvmStatic
    fun h(): String = "https://cloud-api.api-host.example/api/public/v1/graphics/body_seg"
}
