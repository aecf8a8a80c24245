package F5

import androidx.fragment.app.Fragment

/**
 * A permission request's answer (kind 9: the camera video page's CAMERA request): once granted,
 * the page goes on with onGranted; a refusal leaves the page as it is.
 */
class PermissionResultCallback(
    private val kind: Int,
    private val onGranted: () -> Unit,
    private val fragment: Fragment
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted && fragment.isAdded) {
            onGranted()
        }
    }
}
