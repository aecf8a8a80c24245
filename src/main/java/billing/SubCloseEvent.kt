package billing

/** Posted when a subscribe page closes; the result page refreshes what depends on premium. */
class SubCloseEvent
