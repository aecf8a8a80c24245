package permission

import androidx.fragment.app.FragmentActivity

/**
 * The answer to the GIF editor's storage request (kind 13): the action runs once the permission is
 * granted, while the activity is still alive; a denial does nothing.
 */
class PermissionResultCallback(
    private val action: () -> Unit,
    private val activity: FragmentActivity,
    private val permission: String,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted && !activity.isFinishing && !activity.isDestroyed) action()
    }
}
