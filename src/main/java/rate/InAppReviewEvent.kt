package rate

/** Posted when the in-app review flow ends; success when it ran. */
class InAppReviewEvent(@JvmField val success: Boolean)
