package banner

/**
 * The banner ad a screen holds while it shows one; the screen unregisters it from the event bus
 * with its view.
 */
class BannerHolder
