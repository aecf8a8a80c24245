package notice

/** Posted when the paywall of style 100113 closes. */
class SubscribeClosedEvent
