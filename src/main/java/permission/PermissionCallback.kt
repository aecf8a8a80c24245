package permission

/**
 * The answer to a runtime-permission request: whether all were granted, and which were and
 * weren't.
 */
interface PermissionCallback {
    fun onPermissionResult(allGranted: Boolean, grantedList: ArrayList<String>, deniedList: List<String>)
}
