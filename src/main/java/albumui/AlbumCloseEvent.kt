package albumui

/**
 * Closes the media picker (the action's flow has moved on).
 */
class AlbumCloseEvent
