package billing

/**
 * Posted on the event bus when a purchase ends; [success] is true when the subscription went
 * through. Home and settings refresh their premium views on it.
 */
class BillingEvent(val success: Boolean)
