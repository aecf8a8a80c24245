package app.dialog

/**
 * The dialog sending the user to the permission settings was closed.
 */
class PermissionSettingDialogEvent
