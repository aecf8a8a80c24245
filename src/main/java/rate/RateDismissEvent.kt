package rate

/** Posted when the rate dialog closes; success when the user rated. */
class RateDismissEvent(@JvmField val success: Boolean)
