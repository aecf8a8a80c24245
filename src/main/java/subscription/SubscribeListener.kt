package subscription

/** A paywall screen that waits for the outcome of the purchase it started (SubscribeActivity). */
interface SubscribeListener
