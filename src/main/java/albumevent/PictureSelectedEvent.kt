package albumevent

/**
 * The picker's confirm: hand the selected photos to the action.
 */
class PictureSelectedEvent
