package events

/** Tells the paywall which product has a free trial; an empty or null [sku] means none has. */
class FreeTrialEvent(val sku: String?)
