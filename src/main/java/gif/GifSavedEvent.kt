package gif

/**
 * Posted on the event bus when the GIF saved screen is left: the GIF editor finishes on it.
 */
class GifSavedEvent
